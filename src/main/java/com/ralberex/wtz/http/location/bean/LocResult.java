/*
 * Models the "result" object of a location reply: arrays of hot intentions and hot cities, the
 * current city and the message counts. Each is bound to its JSON key.
 */
package com.ralberex.wtz.http.location.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class LocResult {

	/**
	 * The arrays and objects stay null when the reply omits their key, so check them before
	 * iterating or dereferencing.
	 */
	@JSONField(name = "hot_intentions")
	HotIntention[] hotIntentions;
	@JSONField(name = "hot_citys")
	LocHotCity[] locHotCities;
	@JSONField(name = "this_city")
	LocThisCity locThisCity;
	@JSONField(name = "message")
	LocMessage locMessage;

	public HotIntention[] getHotIntentions() {
		return hotIntentions;
	}

	public void setHotIntentions(HotIntention[] hotIntentions) {
		this.hotIntentions = hotIntentions;
	}

	public LocHotCity[] getLocHotCities() {
		return locHotCities;
	}

	public void setLocHotCities(LocHotCity[] locHotCities) {
		this.locHotCities = locHotCities;
	}

	public LocThisCity getLocThisCity() {
		return locThisCity;
	}

	public void setLocThisCity(LocThisCity locThisCity) {
		this.locThisCity = locThisCity;
	}

	public LocMessage getLocMessage() {
		return locMessage;
	}

	public void setLocMessage(LocMessage locMessage) {
		this.locMessage = locMessage;
	}

}
