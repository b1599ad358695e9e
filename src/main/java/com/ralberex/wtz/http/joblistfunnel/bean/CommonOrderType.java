package com.ralberex.wtz.http.joblistfunnel.bean;

/**
 * One sort order of the job list. No caller reads a member of it yet.
 */
public class CommonOrderType {
}
