/*
 * Defines string keys for the app's tool features and a ToolType enum that pairs each key with a
 * display name, a description, a drawable icon and a VIP flag. Each enum constant passes its
 * matching string constant as its type, so the string key and the enum value always name the same
 * feature.
 */
package com.cyvidor.xyccountercamera.Util;

import com.cyvidor.xyccountercamera.R;

public  class Constants {


    //    图片转word
    public static final String PNG_WORD = "PNG_WORD";

    //    图片转Excel
    public static final String EXCEL = "EXCEL";


    //    PDF转WORD
    public static final String PDF_WORD = "PDF_WORD";

    //    WORD转PDF
    public static final String WORD_PDF = "WORD_PDF";

    //    语音转文字
    public static final String VOCIE = "VOCIE";

    //    翻译功能
    public static final String ENG = "ENG";

    //    PC拖拽
    public static final String DRAP = "DRAP";
    public static final String CARNUM = "CARNUM";

    //识别的类型
    public enum ToolType {
        //图片转Word
        TypePNG_WORD(PNG_WORD, "图片转Word", "直接识别图片的文字，并转换为word文档", R.drawable.png, true),
        //PDF转Word
        TypePDF_WORD(PDF_WORD, "PDF转Word", "直接识别pdf里面的文字并转为word", R.drawable.s_pdf, true),
        //Word转PDF
        TypeWORD_PDF(WORD_PDF, "word转PDF", "将word文档转换为pdf", R.drawable.s_word, true),
        //语音转文字
        TypeVOCIE(VOCIE, "语音转文字", "打开录音，实时将录音转换为文字(仅限普通话)", R.drawable.s_voice, true),
        //翻译功能
        TypeENG(ENG, "拍照翻译", "直接拍照，然后可以实时将文字进行翻译", R.drawable.s_eng, true),
        //电脑拖拽
        TypeDRAP(DRAP, "电脑拖拽识别", "手机扫描电脑二维码，然后电脑拖拽即可发送到手机识别", R.drawable.s_cpu, true),
        //车牌识别
        TypeCARNUM(CARNUM, "车牌识别", "可以识别车牌号码和车牌归属地", R.drawable.s_car, true),
        //图片转EXCEL
        TypeEXCEL(EXCEL, "图片转Excel", "拍照后，点击识别，则自动转为Excel文档", R.drawable.s_excel, true);


        /**
         * The arguments are, in order, the type key, name, detail text, icon drawable resource and
         * VIP flag.
         */
        ToolType(String type, String name, String detail, int img, boolean isVip) {
            this.type = type;
            this.name = name;
            this.detail = detail;
            this.img = img;
            this.isVip = isVip;
        }


        /**
         * The fields are not final and have setters, so any change made through a setter alters
         * the single enum instance seen everywhere for the rest of the process.
         */
        private String type;
        private String name;
        private String detail;
        private int img;
        private boolean isVip;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        /**
         * Returns the VIP flag, which is true for every constant unless setVip has changed it.
         */
        public boolean isVip() {
            return isVip;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }
    }
}
