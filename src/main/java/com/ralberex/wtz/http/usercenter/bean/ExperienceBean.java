/*
 * Holds a job and seniority pair that fastjson maps from JSON, and turns the display name of a job
 * or seniority level into its id as a string. Both lookups scan the raw text of the embedded
 * catalogue jsonString instead of parsing it. Each finds where the name sits and cuts out a fixed
 * number of characters a fixed distance before it, as set by the offset and length constants. Each
 * returns null when the name does not occur in the catalogue. Neither lookup reads the job or
 * seniority fields.
 */
package com.ralberex.wtz.http.usercenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ExperienceBean {

    /**
     * Job categories with their jobs, plus the seniority levels, written with single quotes. Every
     * entry has the exact layout {'id':N,'name':'...'}, and both lookups depend on that spacing.
     * Renaming a key or adding spaces shifts the text the constants point at.
     */
    public static final String jsonString = "{'error_message':'','result':" +
            "{'job_category':" +
            "[" +
            "{'father_id':2," +
            "'father_name':'销售类'," +
            "'industries':[" +
            "{'id':26,'name':'销售代表'}," +
            "{'id':27,'name':'电话/网络销售'}," +
            "{'id':29,'name':'业务拓展'}," +
            "{'id':30,'name':'销售主管'}," +
            "{'id':31,'name':'销售业务跟单'}," +
            "{'id':32,'name':'采购专员'}" +
            "]" +
            "}," +
            "{'father_id':6," +
            "'father_name':'文职类'," +
            "'industries':[" +
            "{'id':33,'name':'电脑操作/打字员'}," +
            "{'id':34,'name':'会计/审计/出纳'}," +
            "{'id':42,'name':'人事/招聘'}," +
            "{'id':48,'name':'后勤人员'}," +
            "{'id':52,'name':'行政专员'}," +
            "{'id':55,'name':'财务专员'}," +
            "{'id':57,'name':'前台/助理'}," +
            "{'id':58,'name':'文员/秘书'}" +
            "]" +
            "}," +
            "{'father_id':7," +
            "'father_name':'客服类'," +
            "'industries':[" +
            "{'id':35,'name':'售前/售后'}," +
            "{'id':36,'name':'呼叫中心'}," +
            "{'id':44,'name':'客服'}" +
            "]" +
            "}," +
            "{'father_id':11," +
            "'father_name':'普工类'," +
            "'industries':[" +
            "{'id':59,'name':'CAD设计/制图'}," +
            "{'id':60,'name':'质检/品检'}," +
            "{'id':61,'name':'印刷排版'}," +
            "{'id':62,'name':'综合布线'}," +
            "{'id':63,'name':'CNC技术员'}," +
            "{'id':64,'name':'给排水'}," +
            "{'id':65,'name':'暖通'}," +
            "{'id':67,'name':'维修'}," +
            "{'id':68,'name':'普工'}," +
            "{'id':114,'name':'安全员'}" +
            "]" +
            "}," +
            "{'father_id':12," +
            "'father_name':'技工类'," +
            "'industries':[" +
            "{'id':69,'name':'折弯工/钣金工'}," +
            "{'id':70,'name':'模具工/模切工'}," +
            "{'id':71,'name':'冲工/磨工'}," +
            "{'id':72,'name':'管道工'}," +
            "{'id':73,'name':'喷涂工'}," +
            "{'id':74,'name':'车工/铣工'}," +
            "{'id':75,'name':'锅炉工'}," +
            "{'id':76,'name':'水电工'}," +
            "{'id':77,'name':'焊工'}," +
            "{'id':79,'name':'钳工'}," +
            "{'id':115,'name':'木工'}" +
            "]" +
            "}," +
            "{'father_id':13," +
            "'father_name':'生活服务'," +
            "'industries':[" +
            "{'id':80,'name':'美容/美发/健身'}," +
            "{'id':81,'name':'商超/酒店'}," +
            "{'id':82,'name':'旅游/度假'}," +
            "{'id':83,'name':'医疗保健'}," +
            "{'id':85,'name':'餐饮服务'}," +
            "{'id':86,'name':'营业员'}," +
            "{'id':87,'name':'服务员'}," +
            "{'id':88,'name':'保安'}," +
            "{'id':89,'name':'家政'}" +
            "]" +
            "}," +
            "{'father_id':15," +
            "'father_name':'实习生'," +
            "'industries':[" +
            "{'id':109,'name':'实习生'}" +
            "]" +
            "}," +
            "{'father_id':19," +
            "'father_name':'物流运输'," +
            "'industries':[" +
            "{'id':93,'name':'物流助理/经理'}," +
            "{'id':94,'name':'装卸/搬运工'}," +
            "{'id':95,'name':'停车管理员'}," +
            "{'id':96,'name':'快件操作员'}," +
            "{'id':98,'name':'洗车工'}," +
            "{'id':99,'name':'叉车工'}," +
            "{'id':100,'name':'仓管'}," +
            "{'id':101,'name':'司机'}" +
            "]" +
            "}," +
            "{'father_id':20," +
            "'father_name':'兼职/临时工'," +
            "'industries':[" +
            "{'id':110,'name':'兼职'}," +
            "{'id':112,'name':'临时工'}" +
            "]" +
            "}," +
            "{'father_id':21," +
            "'father_name':'其他'," +
            "'industries':[" +
            "{'id':113,'name':'其他'}" +
            "]" +
            "}" +
            "]," +
            "'seniority_category':[" +
            "{'id':1,'name':'半年以下'}," +
            "{'id':2,'name':'半年~1年'}," +
            "{'id':3,'name':'1年~2年'}," +
            "{'id':4,'name':'2年~3年'}," +
            "{'id':5,'name':'3年以上'}" +
            "]}," +
            "'status':1}";

    // Distance from the start of a name back to the start of its id in jsonString
    public static final int JOBID_OFFSET = 11;
    /**
     * Two characters, so only two-digit ids come out whole. For 'id':113 the cut starts one
     * character late and yields "13".
     */
    public static final int JOBID_LENGTH = 2;

    /**
     * In {'id':1,'name':' the single digit sits ten characters before the name, one nearer than
     * the two-digit job ids.
     */
    public static final int SENIORITYID_OFFSET = 10;
    public static final int SENIORITYID_LENGTH = 1;

    /**
     * fastjson reads and writes this field under the key job, and seniority below under the key
     * seniority.
     */
    @JSONField(name = "job")
    String job;

    @JSONField(name = "seniority")
    String seniority;


    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSeniority() {
        return seniority;
    }

    public void setSeniority(String seniority) {
        this.seniority = seniority;
    }

    /**
     * Example: "销售代表" is found at i, and the two characters from i-11 give "26". Appending the
     * quote makes a match end at a closing quote, so "兼职" is not found inside '兼职/临时工'. A null
     * name becomes the text null', which is not found, so the method returns null. An empty name
     * matches the quote near the start, and the negative index makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public String getJobId(String jobName) {
        int i = jsonString.indexOf(jobName + "'");
        String jobId = null;
        if (-1 != i) {
            // This runs before the overrides, so for 仓管 it first yields "00" from 'id':100, which
            // is replaced below.
            jobId = jsonString.substring(i - JOBID_OFFSET, i - JOBID_OFFSET + JOBID_LENGTH);
            // Three-digit ids and names that also appear as a category name
            if (jobName.equals("其他")) {
                // 其他 first matches in 'father_name':'其他', where i-11 falls on the letters "he" of
                // the key rather than on an id.
                jobId = "113";
            } else if (jobName.equals("临时工")) {
                jobId = "112";
            } else if (jobName.equals("兼职")) {
                jobId = "110";
            } else if (jobName.equals("木工")) {
                jobId = "115";
            } else if (jobName.equals("安全员")) {
                jobId = "114";
            } else if (jobName.equals("实习生")) {
                jobId = "109";
            } else if (jobName.equals("仓管")) {
                jobId = "100";
            } else if (jobName.equals("司机")) {
                jobId = "101";
            }
        }
        return jobId;
    }

    /**
     * Example: "1年~2年" starts ten characters after the 3 of 'id':3, so the method returns "3". No
     * quote is appended here, so the first occurrence of the text is used even when it does not
     * end a name. A null value makes indexOf throw NullPointerException.
     */
    public String getSeniorityId(String seniorityValue) {
        String seniorityId = null;
        int i = jsonString.indexOf(seniorityValue);
        if (-1 != i) {
            // The single character is enough because the level ids run from 1 to 5.
            seniorityId = jsonString.substring(i - SENIORITYID_OFFSET, i - SENIORITYID_OFFSET + SENIORITYID_LENGTH);
        }
        return seniorityId;
    }
}
