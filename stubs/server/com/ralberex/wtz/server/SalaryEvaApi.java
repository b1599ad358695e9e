/*
 * Part of the stand-in server (see StubServer): the routes of one area of the app.
 */
package com.ralberex.wtz.server;

class SalaryEvaApi {
	static void register(StubServer server) {
	}
}
