package com.ralberex.wtz.global;

import com.ralberex.wtz.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SessionTest extends AppTest {
	@Test
	public void storedSessionIsTheOneRead() {
		LocalGlobalData data = WTApp.GetInstance().GetLocalGlobalData();
		data.setSession("abc");
		assertEquals("abc", data.getSession());
		assertEquals("abc", WTApp.GetInstance().getSession());
	}
}
