/*
 * Builds fixed in-memory sample data: a one-item consultation list, grade and class label lists, a
 * list of post cards and a single detailed card. Each call constructs new objects, though within
 * one call the same image list is handed to several setters. Date parse failures are only printed,
 * leaving the affected time field as it was.
 */
package com.bralario.aihealth.utils;

import com.bralario.aihealth.javabean.Card;
import com.bralario.aihealth.javabean.Comment;
import com.bralario.aihealth.javabean.Consulation;

import java.text.ParseException;
import java.util.ArrayList;

public class CreateData {

    /**
     * 生成测试数据
     */
    public ArrayList<Consulation> createConsulationArray(){
        // Returns a list holding exactly one consultation with fixed fields, including visit id
        // 1002 and evaluation flag N.
        ArrayList<Consulation> consulations = new ArrayList<Consulation>();
        Consulation consulation = new Consulation();
        consulation.setCanEvaluate("N");
        consulation.setCreateTime("7800000000");
        consulation.setVisitId(1002);
        consulation.setVisitMethod("1");
        consulation.setPatientContent("经常做噩梦,吃饭不香，四肢无力");
        consulation.setFirstDiagnosis("多喝水多吃水果");
        consulation.setPayMethod("1");

        consulations.add(consulation);
        return consulations;
    }


    /**
     * 生成年级列表
     */
    public ArrayList<String> createGradeArray(){
        // Six grade labels in ascending order, index 0 being the first grade.
        ArrayList<String> grades = new ArrayList<String>();
        grades.add("一年级");
        grades.add("二年级");
        grades.add("三年级");
        grades.add("四年级");
        grades.add("五年级");
        grades.add("六年级");
        return grades;
    }

    /**
     * 生成班级列表
     */
    public ArrayList<String> createClassArray(){
        // Thirty class labels, 1班 through 30班, so index i holds class i+1.
        ArrayList<String> classes = new ArrayList<String>();
        classes.add("1班");
        classes.add("2班");
        classes.add("3班");
        classes.add("4班");
        classes.add("5班");
        classes.add("6班");
        classes.add("7班");
        classes.add("8班");
        classes.add("9班");
        classes.add("10班");
        classes.add("11班");
        classes.add("12班");
        classes.add("13班");
        classes.add("14班");
        classes.add("15班");
        classes.add("16班");
        classes.add("17班");
        classes.add("18班");
        classes.add("19班");
        classes.add("20班");
        classes.add("21班");
        classes.add("22班");
        classes.add("23班");
        classes.add("24班");
        classes.add("25班");
        classes.add("26班");
        classes.add("27班");
        classes.add("28班");
        classes.add("29班");
        classes.add("30班");
        return classes;
    }

    /**
     * 生成首页列表测试数据
     */
    public ArrayList<Card> createTestData(){
        // Four image URLs; index 1 becomes each card's avatar and index 0 the original post's
        // avatar.
        ArrayList<String> imgs = new ArrayList<String>();
        imgs.add("http://weixintest.ihk.cn/ihkwx_upload/commentPic/20160307/14573196229470thumbnail.JPEG");
        imgs.add("http://weixintest.ihk.cn/ihkwx_upload/commentPic/20160307/14573196247798thumbnail.JPEG");
        imgs.add("http://weixintest.ihk.cn/ihkwx_upload/commentPic/20160307/14573196242784.JPEG");
        imgs.add("http://weixintest.ihk.cn/ihkwx_upload/commentPic/20160307/14573196242935thumbnail.JPEG");
        ArrayList<Card> cards = new ArrayList<Card>();
        // Two iterations give two cards with identical field values, both with post id 1.
        for (int i=0;i<2;i++){
            Card card = new Card();

            card.setPostId(1);
            card.setPostType(2);
            card.setCustomerName("\u9038\u660e\u7684\u5929\u7a7a");
            card.setAnswer(false);
            card.setAvatar(imgs.get(1));
            card.setDeleteFlag(true);
            card.setLikeFlag(true);
            card.setLikeCount(9);
            card.setCustomerId("40000002");
            card.setContent("明天会更美好，所以今天得努力运动保持热情满满");
            card.setGiant(true);
            card.setHasOriginalPost(true);
            // Three comments per card; only the third, at j equals 2, is marked Y for IsAtKefu,
            // and the first two get N.
            ArrayList<Comment> cs = new ArrayList<Comment>();
            for (int j=0;j<3;j++){
                Comment c = new Comment();
                c.setCustomerGender("1");
                if (j==2){
                    c.setIsAtKefu("Y");
                }else{
                    c.setIsAtKefu("N");

                }
                c.setInsuredName("云断");
                c.setIsGaint("N");
                c.setContent("这个数据有点假，再找一个真的数据");
                cs.add(c);
            }
            card.setCommentList(cs);
            // The same imgs list object goes to both the post and original picture setters of
            // every card.
            card.setPostPictureUrl(imgs);
            card.setOriginalAvatar(imgs.get(0));
            card.setOriginalContent("我最近晚上总是睡不着觉，白天特别困，工作效率低，做事没有顺序");
            card.setOriginalPostCustomerGender("1");
            card.setOriginalPostCustomerId("4000001");
            card.setOriginalPostInsuredPersonName("花花");
            card.setOriginalPictureUrl(imgs);
            try {
            // dateToStamp may throw ParseException; the exception is printed and that card's
            // create time is left at the Card default.
            card.setCreateTime(StringUtil.dateToStamp("2014-08-22"));
            } catch (ParseException e) {
            e.printStackTrace();
            }
            cards.add(card);
        }
        return cards;
    }

    public Card createCard(){
        // Three image URLs; index 0 also becomes the original post's avatar.
        ArrayList<String> imgs = new ArrayList<String>();
            imgs.add("http://weixintest.ihk.cn/ihkwx_upload/commentPic/20160307/14573196229470thumbnail.JPEG");
            imgs.add("http://weixintest.ihk.cn/ihkwx_upload/commentPic/20160307/14573196247798thumbnail.JPEG");
            imgs.add("http://weixintest.ihk.cn/ihkwx_upload/commentPic/20160307/14573196242784.JPEG");
            Card card = new Card();
            card.setPostType(2);
            card.setCustomerName("李宝宝");
            card.setGiant(true);
        card.setAvatar("http://weixintest.ihk.cn/ihkwx_upload/commentPic/20160307/14573196229470thumbnail.JPEG");
        card.setContent("明天会更美好，所以今天得努力运动保持热情满满");
        // This raw date text is only a first value; the later dateToStamp call overwrites it, and
        // it remains only if parsing fails.
        card.setCreateTime("2014-07-07");
        card.setCustomerGender("1");
        card.setDeleteFlag(true);
        card.setLikeFlag(true);
        card.setLikeCount(9);

            ArrayList<Comment> cs = new ArrayList<Comment>();
            for (int j=0;j<3;j++){
                Comment c = new Comment();
                c.setCustomerGender("1");
                if (j==2){
                    c.setIsAtKefu("Y");
                }else{
                    c.setIsAtKefu("N");

                }
                c.setInsuredName("云断");
                c.setIsGaint("N");
                c.setContent("这个数据有点假，再找一个真的数据");
                cs.add(c);
            }
            card.setCommentList(cs);
            card.setPostPictureUrl(imgs);
            card.setOriginalAvatar(imgs.get(0));
            card.setOriginalContent("我最近晚上总是睡不着觉，白天特别困，工作效率低，做事没有顺序");
            card.setOriginalPostCustomerGender("1");
            card.setOriginalPostCustomerId("4000001");
            card.setOriginalPostInsuredPersonName("花花");
            card.setOriginalPictureUrl(imgs);
            try {
            card.setCreateTime(StringUtil.dateToStamp("2014-07-07"));
            } catch (ParseException e) {
            e.printStackTrace();
            }
        // Fills the seek-help avatar, gender, name, content and time, which the list cards built
        // above leave unset.
        card.setSeekhelpAvatar("http://weixintest.ihk.cn/ihkwx_upload/commentPic/20160307/14573196229470thumbnail.JPEG");
        card.setSeekhelpGender("1");
        card.setSeekhelpInsuredName("李洋洋");
        card.setSeekhelpPostContent("我最近晚上总是睡不着觉，白天特别困，工作效率低，做事没有顺序");
        try {
            // On a parse failure here the seek-help time stays unset while the rest of the card is
            // still returned.
            card.setSeekhelpTime(StringUtil.dateToStamp("2014-07-07"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return card;
    }

}
