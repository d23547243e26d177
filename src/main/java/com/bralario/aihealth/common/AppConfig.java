package com.bralario.aihealth.common;

/**
 * Fixed app settings and the pickers' code lists. Each label array (xxxStr) and its code array keep
 * the same order and length: a picked index maps a label to the code the server takes.
 */
public class AppConfig {
    //微信开放平台
    public static final String APP_ID = "";
    public static final String APP_SECRET = "";

    //腾讯云对象存储，格式：BucketName-APPID
    public static final String Bucket = "aihealth-1250000000";
    public static final String COS_BUCKET = "aihealth-1250000000";

    //H5页面域名
    public static final String urldomain = UrlConfig.BASE.replaceFirst("^https?://", "");

    public static final String[] sex = {"1", "2"};
    public static final String[] sexStr = {"男", "女"};

    //投保人与被保人关系：本人、父母、配偶、子女、其他
    public static final String[] newrelation = {"1", "2", "3", "4", "5"};
    public static final String[] newrelationStr = {"本人", "父母", "配偶", "子女", "其他"};

    //投保人与被保人（学生）关系：按双方性别为父子、母子、父女、母女
    public static final String[] relation = {"1", "2", "3", "4"};
    public static final String[] relationStr = {"父子", "母子", "父女", "母女"};

    //家庭成员关系，代码为下标加1
    public static final String[] familer_relation = {"1", "2", "3", "4", "5", "6"};
    public static final String[] familer_relationStr = {"本人", "配偶", "父亲", "母亲", "子女", "其他"};

    //证件类型
    public static final String[] cardType = {"1", "2", "3", "4"};
    public static final String[] cardTypeStr = {"身份证", "护照", "军官证", "港澳台通行证"};
    public static final String[] cardtype = {"1", "2"};
    public static final String[] cardtypeStr = {"身份证", "护照"};

    //血型，代码为下标加1
    public static final String[] bloodtype = {"1", "2", "3", "4", "5"};
    public static final String[] bloodStr = {"A型", "B型", "AB型", "O型", "其他"};

    //职业类别，第5、6类不在承保范围内
    public static final String[] workStr = {"一类职业", "二类职业", "三类职业", "四类职业", "五类职业", "六类职业"};

    //保险计划，计划A和计划B只针对6-17周岁的被保人
    public static final String[] planType = {"A", "B", "C", "D"};
    public static final String[] planStr = {"计划A", "计划B", "计划C", "计划D"};

    //税收居民身份
    public static final String[] shuishoutype = {"1", "2", "3"};
    public static final String[] shuishouTypeStr = {"仅为中国税收居民", "仅为非居民", "既是中国税收居民又是其他国家（地区）税收居民"};

    //大咖身份
    public static final String[] bigkatype = {"1", "2", "3"};
    public static final String[] bigkatypeStr = {"医生", "患者", "家属"};
}
