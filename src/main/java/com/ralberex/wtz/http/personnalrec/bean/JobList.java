package com.ralberex.wtz.http.personnalrec.bean;

/**
 * One recommended job of personal_recommend.php. No caller reads a member of it yet.
 */
public class JobList {
}
