/*
 * Sends a city search through ApiJson.request and catches the reply on a Handler bound to the main
 * looper. It then binds the decoded acknowledgement to AdapterCitySelect and checks the single row
 * the city picker would show.
 */
package com.ralberex.wtz.all;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.adapter.AdapterCitySelect;
import com.ralberex.wtz.api.ApiDataAck;
import com.ralberex.wtz.api.ApiDataReq;
import com.ralberex.wtz.api.ApiJson;
import com.ralberex.wtz.ui.activity.ActivityCitySelect;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The old request layer: search_city.php through ApiJson to its handler, bound as AdapterCitySelect binds it. */
public class ApiJsonTest extends AppTest {
	@Test
	public void searchCityReachesTheHandler() {
		final List<Message> got = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain copies the message because the looper recycles the one passed to
				// handleMessage after it returns, which would clear its fields.
				got.add(Message.obtain(msg));
			}
		};
		ApiJson.request(ApiJson.eSearchCity, new ApiDataReq.ReqSearchCity("州"), handler);
		waitFor(() -> !got.isEmpty());

		// A reply arrives with what equal to the request code plus eMsgApiJsonBase, and obj holds
		// the NetRoundTrip whose ack is the decoded answer.
		assertEquals(ApiJson.eSearchCity + ApiJson.eMsgApiJsonBase, got.get(0).what);
		ApiDataAck.AckSearchCity ack = (ApiDataAck.AckSearchCity) ((ApiJson.NetRoundTrip) got.get(0).obj).ack;
		assertEquals(1, ack.status);
		AdapterCitySelect adapter = new AdapterCitySelect(Robolectric.buildActivity(ActivityCitySelect.class).setup().get());
		adapter.bindData(ack);
		assertEquals(1, adapter.getCount());
		assertEquals(932L, (long) adapter.mDatas.get(0).id);
		assertEquals("苏州市", ((TextView) adapter.getView(0, null, null).findViewById(R.id.tv_city)).getText().toString());
	}
}
