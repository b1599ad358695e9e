/*
 * Declares plain data holders as static nested classes, each extending AckBase so that every one
 * carries status, result and msg beside its own fields. No class holds logic: payloads are public
 * fields, most often an array of a nested item class, and only AckCompanyRecommand,
 * AckPersonalRecommand and their item classes add getters and setters. Item classes reuse simple
 * names such as Job and Industry in several outer classes. The same kind of value, such as
 * coordinates, distances, flags or times, is typed differently from class to class, so each field
 * must be read by its own declared type.
 */
package com.ralberex.wtz.api;

/**
 * Has no members of its own and serves only as a namespace; each nested class is static, so it can
 * be created without an ApiDataAck instance.
 */
public class ApiDataAck {

    /**
     * Every Ack class here inherits these fields. The empty subclasses such as AckResetPassword
     * and AckUpdateInfo carry nothing else, so their whole content is these three values.
     */
    public static class AckBase {
        /**
         * Being a primitive int, status reads 0 when never assigned, which cannot be told apart
         * from a real 0.
         */
        public int status;
        public String result;
        public String msg;
    }

    //O2O消息中心
    public static class AckNoticeCenter extends AckBase {
        /**
         * Null until assigned rather than an empty array, so check for null before reading its
         * length or looping over it.
         */
        public NoticeCenter[] array;

        public static class NoticeCenter {
            public String noticeinfo;
            public String created_time;
            public String noticeurl;
        }
    }

    //首页推荐企业
    public static class AckCompanyRecommand extends AckBase {
        public Company[] array;

        /**
         * Returns the stored array itself, not a copy, so changes to its elements show through
         * this object; setArray likewise keeps the caller's reference.
         */
        public Company[] getArray() {
            return array;
        }

        public void setArray(Company[] array) {
            this.array = array;
        }

        public static class Company {
            public String company;
            /**
             * Integer here, while AckLatestCompany and AckJobList use Double for distance.
             * Unboxing a null Integer into an int throws NullPointerException.
             */
            public Integer distance;
            public String address;
            public String jobs;

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public Integer getDistance() {
                return distance;
            }

            public void setDistance(Integer distance) {
                this.distance = distance;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getJobs() {
                return jobs;
            }

            public void setJobs(String jobs) {
                this.jobs = jobs;
            }
        }
    }

    //首页推荐个人
    public static class AckPersonalRecommand extends AckBase {
        public Personal[] array;

        /**
         * Passes the array reference through unchanged in both directions, the same way
         * AckCompanyRecommand does.
         */
        public Personal[] getArray() {
            return array;
        }

        public void setArray(Personal[] array) {
            this.array = array;
        }

        public static class Personal {

            public String id;
            public String name;
            public String e_name;
            /**
             * Coordinates are held as strings, so numeric use needs parsing, for example
             * Double.parseDouble(latitude). That call throws NullPointerException on null and
             * NumberFormatException on non-numeric text.
             */
            public String latitude;
            public String longitude;
            public String publish_time;
            public Integer distance;
            /**
             * The is_ fields here are Integer and may be null. Comparing one with == against an
             * int literal unboxes it and throws on null.
             */
            public Integer is_insurance;
            public Integer is_rest;
            public Integer is_housing;
            public Integer is_double;
            public Integer is_shift;
            public Integer is_traffic;
            public Integer is_dishes;
            public String salary;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getE_name() {
                return e_name;
            }

            public void setE_name(String e_name) {
                this.e_name = e_name;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getPublish_time() {
                return publish_time;
            }

            public void setPublish_time(String publish_time) {
                this.publish_time = publish_time;
            }

            public Integer getDistance() {
                return distance;
            }

            public void setDistance(Integer distance) {
                this.distance = distance;
            }

            public Integer getIs_insurance() {
                return is_insurance;
            }

            public void setIs_insurance(Integer is_insurance) {
                this.is_insurance = is_insurance;
            }

            public Integer getIs_rest() {
                return is_rest;
            }

            public void setIs_rest(Integer is_rest) {
                this.is_rest = is_rest;
            }

            public Integer getIs_housing() {
                return is_housing;
            }

            public void setIs_housing(Integer is_housing) {
                this.is_housing = is_housing;
            }

            public Integer getIs_double() {
                return is_double;
            }

            public void setIs_double(Integer is_double) {
                this.is_double = is_double;
            }

            public Integer getIs_shift() {
                return is_shift;
            }

            public void setIs_shift(Integer is_shift) {
                this.is_shift = is_shift;
            }

            public Integer getIs_traffic() {
                return is_traffic;
            }

            public void setIs_traffic(Integer is_traffic) {
                this.is_traffic = is_traffic;
            }

            public Integer getIs_dishes() {
                return is_dishes;
            }

            public void setIs_dishes(Integer is_dishes) {
                this.is_dishes = is_dishes;
            }

            public String getSalary() {
                return salary;
            }

            public void setSalary(String salary) {
                this.salary = salary;
            }
        }
    }

    //我的星座运程
    public static class AckConstellation extends AckBase {
        /**
         * The payload is spread over four fields instead of one array: two arrays of nested
         * records and two plain strings, each null until assigned.
         */
        public Trait[] constellation;
        public String education;
        public String skill;
        public Fortune[] fortune;

        public static class Trait {
            public String character;
            public String description;
        }

        public static class Fortune {
            public String dayfortune;
            public String overview;
            /**
             * Primitive int, so a lucky number that was never assigned reads as 0.
             */
            public int lucknumber;
            public String love;
            public String health;
            public String wealth;
            public String business;
        }
    }

    //最新企业
    public static class AckLatestCompany extends AckBase {
        public LatestCompany[] array;

        public static class LatestCompany {
            public String id;
            public String name;
            /**
             * jobs1 to jobs3 are three fixed string slots rather than an array; any slot not
             * assigned stays null.
             */
            public String jobs1;
            public String jobs2;
            public String jobs3;
            public String address;
            /**
             * Coordinates and distance are Double here, unlike the String coordinates of Personal
             * and AckJobList.Job, so the same kinds of values need different handling per class.
             */
            public Double latitude;
            public Double longitude;
            public String publish_time;
            public Double distance;
            public String salary;
            public String created_time;
            public String e_name;
            public Integer is_insurance;
            public Integer is_rest;
            public Integer is_housing;
            public Integer is_double;
            public Integer is_shift;
            public Integer is_traffic;
            public Integer is_dishes;
        }
    }

    //我的推荐
    public static class AckMyRecommend extends AckBase {
        public Recommend[] array;

        public static class Recommend {
            /**
             * Long rather than long, so id may be null and must be checked before unboxing.
             */
            public Long id;
            public String created_time;
            public String phone;
        }
    }

    //重置密码
    public static class AckResetPassword extends AckBase {
    }

    //验证码
    public static class AckVertification extends AckBase {
    }

    //面试通知接受
    public static class AckReceiptAccept extends AckBase {
    }

    //兼职人员面试通知详情
    public static class AckReceiptDetail extends AckBase {
        public ReceiptDetail[] array;

        public static class ReceiptDetail {
            public Long id;
            public String interview_address;
            /**
             * interview_time is a Long, while response_time in Receipt and AckMyJob.Job is a
             * String, so the two cannot be compared without converting one of them.
             */
            public Long interview_time;
            public Integer status;
        }
    }

    //我的面试通知
    public static class AckMyReceipt extends AckBase {
        public Receipt[] array;

        public static class Receipt {
            public Long id;
            public String name;
            public String enterprise;
            public String address;
            /**
             * Primitive float coordinates default to 0.0, which is itself a valid latitude and
             * longitude, so a value that was never set cannot be detected from these fields alone.
             */
            public float latitude;
            public float longitude;
            public String phone;
            public String response_time;
            public String attention;
            /**
             * status here is a primitive int, unlike the Integer status of ReceiptDetail, so it
             * never holds null.
             */
            public int status;
        }
    }

    //O2O-企业列表带地图
    public static class AckJobListMap extends AckBase {
        public Job[] array;

        /**
         * A separate type from AckJobList.Job and AckMyJob.Job; write it as AckJobListMap.Job
         * where more than one is imported, so the intended class is picked.
         */
        public static class Job {
            public String id;
            public String name;
            public String jobs1;
            public String jobs2;
            public String jobs3;
            public String address;
            public String latitude;
            public String longitude;
        }
    }

    //获取区域接口
    public static class AckGetDistrict extends AckBase {
        public District[] array;

        public static class District {
            public String id;
            public String name;
        }
    }

    //微博，微信分享接口
    public static class AckSocialize extends AckBase {
        /**
         * A single string payload, with no further structure in this class.
         */
        public String str;
    }

    //我的收藏
    public static class AckMyCollect extends AckBase {
        public Collect[] array;

        public static class Collect {
            public Long id;
            public String name;
            public String enterprise;
            public float latitude;
            public float longitude;
            public String salary;
            public Integer is_insurance;
            public Integer is_rest;
            public Integer is_housing;
            public Integer is_double;
            public Integer is_shift;
            public Integer is_traffic;
            public Integer is_dishes;
            public String e_name;
        }
    }

    //收藏职位
    public static class AckCollectJob extends AckBase {
        public String str;
    }

    //申请过的工作
    public static class AckMyJob extends AckBase {
        public Job[] array;

        public static class Job {
            public Long id;
            public String name;
            public String enterprise;
            /**
             * status is a primitive int while is_offline is Integer, so only is_offline can be
             * null.
             */
            public int status;
            public String response_time;
            public Integer is_offline;
            public float latitude;
            public float longitude;
        }
    }

    //申请职位
    public static class AckApplyJob extends AckBase {
        /**
         * The whole payload is one string named data, with no array or nested type.
         */
        public String data;
    }

    public static class AckIndustryList extends AckBase {
        public Industry[] array;

        public static class Industry {
            public String id;
            public String name;
            /**
             * Forms a two-level tree in which each Industry owns its child array; nothing here
             * checks that a Child's father_id equals its parent's id.
             */
            public Child[] child;

            public static class Child {
                public String id;
                public String father_id;
                public String name;
            }
        }
    }

    public static class AckJobList extends AckBase {
        public Job[] array;

        public static class Job {
            public String id;
            public String name;
            public String e_name;
            public Integer is_insurance;
            public Integer is_rest;
            public Integer is_housing;
            public Integer is_double;
            public Integer is_shift;
            public Integer is_traffic;
            public Integer is_dishes;
            public String salary;
            /**
             * Coordinates are String but distance is Double within the same record, so only
             * distance can be used without parsing.
             */
            public String latitude;
            public String longitude;
            public String publish_time;
            public Double distance;
        }
    }

    public static class AckJobDetail extends AckBase {
        public String name;
        /**
         * Timestamps are Long here, whereas publish_time in AckJobList.Job and Personal is a
         * String.
         */
        public Long valid_time;
        public Long publish_time;
        public String e_name;
        public String number;
        public String education;
        public String experience;
        public String height;
        /**
         * Unlike the other job records, the is_ flags here are strings, so they are compared with
         * equals rather than numerically, and code written for the Integer flag fields cannot take
         * them directly.
         */
        public String is_insurance;
        public String is_rest;
        public String is_housing;
        public String is_double;
        public String is_shift;
        public String is_traffic;
        public String is_dishes;
        public String salary;
        public String address;
        public String phone;
        public String description;
        public String e_id;
    }

    public static class AckEnterprise extends AckBase {
        /**
         * Two independent parts, a job array and a single enterprise_info object; either is null
         * until assigned.
         */
        public Job[] job_list;
        public EnterpriseInfo enterprise_info;

        public static class EnterpriseInfo {
            public String name;
            public String address;
            public String description;
            public Double latitude;
            public Double longitude;
        }

        public static class Job {
            public Long id;
            public String name;
            public String salary;
            public Integer number;
            public Integer is_insurance;
            public Integer is_rest;
            public Integer is_housing;
            public Integer is_double;
            public Integer is_shift;
            public Integer is_traffic;
            public Integer is_dishes;
            /**
             * is_offline is the one field Job has beyond the shared flag set of AckJobList.Job,
             * and it is an Integer, so it may be null.
             */
            public Integer is_offline;
        }
    }

    public static class AckLogin extends AckBase {
        public String session;
        /**
         * The nested class name messageData starts with a lowercase letter and must be written
         * exactly so, as AckLogin.messageData.
         */
        public messageData message;
        /**
         * sina and tencent share the SdkData shape but are separate objects, and either may be
         * null.
         */
        public SdkData sina;
        public SdkData tencent;

        public static class messageData {
            public int apply;
            public int recommend;
        }

        public static class SdkData {
            public String weibo_id;
            public String token;
            /**
             * valid_time is a String here but a Long in AckJobDetail.
             */
            public String valid_time;
            public String nick_name;
            public String poster;
        }
    }

    public static class AckRegister extends AckBase {
        public String str;
        public String session;
    }

    public static class AckUserInfo extends AckBase {
        public String user_name;
        public String real_name;
        public String phone;
        /**
         * gender and birth are primitive ints, so unset values read as 0.
         */
        public int gender;
        public int birth;
        public String height;
        public String address;
        /**
         * The trailing underscore is needed because native is a reserved Java keyword and cannot
         * name a field.
         */
        public String native_;
        public String description;
        public String poster;
        public Nature[] nature;
        public Skill[] skill;
        public Language[] language;
        public Education[] education;

        /**
         * Nature, Skill, Language and Education have the same three fields but are separate types,
         * so an array of one cannot be assigned to a field declared as another.
         */
        public static class Nature {
            public int id;
            public String name;
            /**
             * is_choice is a primitive int and defaults to 0 when never set.
             */
            public int is_choice;
        }

        public static class Skill {
            public int id;
            public String name;
            public int is_choice;
        }

        public static class Language {
            public int id;
            public String name;
            public int is_choice;
        }

        public static class Education {
            public int id;
            public String name;
            public int is_choice;
        }
    }

    public static class AckUpdateInfo extends AckBase {
    }

    public static class AckLocation extends AckBase {
        /**
         * Four independent parts: a counter object, one current city and two arrays, each null
         * until assigned.
         */
        public Message message;
        public ThisCity this_city;
        public HotIndustry[] hot_industry;
        public HotCity[] hot_citys;

        public static class Message {
            public int unread_apply;
            public int unread_recom;
        }

        public static class ThisCity {
            public Long id;
            public String name;
        }

        public static class HotIndustry {
            public Long id;
            public String name;
            public String poster;
        }

        public static class HotCity {
            public Long id;
            public String name;
        }
    }

    public static class AckHotIndustry extends AckBase {
        public Industry[] array;

        /**
         * Has the same fields as AckLocation.HotIndustry but is a separate type, so moving data
         * between them means copying id, name and poster one by one.
         */
        public static class Industry {
            public Long id;
            public String name;
            public String poster;
        }
    }

    public static class AckSearchCity extends AckBase {
        public City[] array;

        public static class City {
            public Long id;
            /**
             * Long rather than long, so id may be null here as in the other city and industry
             * records.
             */
            public String name;
        }
    }

    public static class AckSearchIndustry extends AckBase {
        public Industry[] array;

        /**
         * Has only id and name, unlike AckHotIndustry.Industry, which also carries poster.
         */
        public static class Industry {
            public Long id;
            public String name;
        }
    }
}
