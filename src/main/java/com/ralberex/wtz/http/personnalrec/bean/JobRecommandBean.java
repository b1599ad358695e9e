package com.ralberex.wtz.http.personnalrec.bean;

/**
 * A personal_recommend.php reply. No caller reads a member of it yet.
 */
public class JobRecommandBean {
}
