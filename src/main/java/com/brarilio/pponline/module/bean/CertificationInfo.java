/*
 * Holds the data behind a profile or certification form. The UI fills the public fields, and each
 * getShow* getter turns one field into a styled Spanned that shows either its value or a prompt to
 * fill it in. paramReady checks the fields before submission, using the rule set chosen by type,
 * and returns the first problem it finds. getLables, getPhone and getPhoneCode produce the values
 * sent on submit; they follow the same rule as paramReady for when a new phone number needs a
 * verification code.
 */
package com.brarilio.pponline.module.bean;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.brarilio.pponline.manager.DataCenter;

import java.util.ArrayList;
import java.util.List;

public class CertificationInfo {
    /**
     * Selects the rule set in paramReady: 0 and 1 run the checks, and type 1 also requires icon;
     * any other value skips every check.
     */
    public int type;
    public String icon;
    public String name;
    public String birthday;
    public String phone;
    /**
     * A replacement number. When it is non-empty it takes precedence over phone in getPhone and
     * decides whether phoneCode is required.
     */
    public String phoneNew;
    /**
     * Verification code; it is only required and only returned when phoneNew is non-empty and
     * differs from phone.
     */
    public String phoneCode;
    public String serverVideo;
    public String compressVideo;
    public String iconLcal;
    /**
     * A height or weight of 0 means "not entered", both for display and for validation.
     */
    public int height;
    public int weight;
    /**
     * For ussId, adCode, jobCode and emCode, 0 means "not chosen"; paramReady rejects 0.
     */
    public int ussId;
    public String uusName;
    public int adCode;
    public String cityName;
    /**
     * paramReady accepts the form when at least one of the two labels is set, and getLables sends
     * the ids of those that are.
     */
    public AnchorLableBean.HostLableLibBean lableFirst;
    public AnchorLableBean.HostLableLibBean lableSecond;
    /**
     * Only 0 and 1 count as a chosen gender; any other value is treated as unset.
     */
    public int gender;
    public int jobCode;
    public String jobName;
    public int emCode;
    public String emName;
    public String persionSign;

    public String idCardFront;
    public String idCardReverse;
    public String handIdCard;

    /**
     * Every getShow* getter follows this pattern. An empty value renders the label, a pink "+"
     * marker and a placeholder prompt. A set value renders the label and then the value in dark
     * grey (#333333). Both are spaced with &ensp; entities and parsed by Html.fromHtml into a
     * Spanned. This one tests uusName, while paramReady tests ussId.
     */
    public Spanned getShowUusName() {
        if (TextUtils.isEmpty(uusName)) {
            return Html.fromHtml(String.format("%s<font color=#FF2F74>&ensp;&ensp;&ensp;+&ensp;</font>%s", "星座", "我的星座"));
        } else {
            return Html.fromHtml(String.format("%s<font color=#333333>&ensp;&ensp;%s</font>", "星座", uusName));
        }

    }

    /**
     * The label argument is empty, so an unset signature shows only the marker and the prompt, and
     * a set one shows the text alone in grey.
     */
    public Spanned getShowPersionSign() {
        if (TextUtils.isEmpty(persionSign)) {
            return Html.fromHtml(String.format("%s<font color=#FF2F74>&ensp;&ensp;&ensp;+&ensp;</font>%s", "", "我的个性签名"));
        } else {
            return Html.fromHtml(String.format("<font color=#333333>%s</font>", persionSign));
        }
    }

    public Spanned getShowName() {
        if (TextUtils.isEmpty(name)) {
            return Html.fromHtml(String.format("%s<font color=#FF2F74>&ensp;&ensp;&ensp;+&ensp;</font>%s", "昵称", "我的昵称"));
        } else {
            return Html.fromHtml(String.format("%s<font color=#333333>&ensp;&ensp;%s</font>", "昵称", name));
        }
    }

    public Spanned getShowBirth() {
        if (TextUtils.isEmpty(birthday)) {
            return Html.fromHtml(String.format("%s<font color=#FF2F74>&ensp;&ensp;&ensp;+&ensp;</font>%s", "生日", "我的生日"));
        } else {
            return Html.fromHtml(String.format("%s<font color=#333333>&ensp;&ensp;%s</font>", "生日", birthday));
        }
    }

    /**
     * Unlike the string fields, gender is chosen by value: 0 and 1 each map to their own text, and
     * for example 2 or -1 falls through to the prompt.
     */
    public Spanned getShowGender() {
        if (gender == 0 || gender == 1) {
            return Html.fromHtml(String.format("%s<font color=#333333>&ensp;&ensp;%s</font>", "性别", gender == 0 ? "女" : "男"));
        } else {
            return Html.fromHtml(String.format("%s<font color=#FF2F74>&ensp;&ensp;&ensp;+&ensp;</font>%s", "性别", "我的性别"));
        }
    }

    /**
     * Same layout as the signature: no label, so a set number is shown on its own.
     */
    public Spanned getShowPhone() {
        if (TextUtils.isEmpty(phone)) {
            return Html.fromHtml(String.format("%s<font color=#FF2F74>&ensp;&ensp;&ensp;+&ensp;</font>%s", "", "我的电话号码"));
        } else {
            return Html.fromHtml(String.format("<font color=#333333>%s</font>", phone));
        }
    }

    /**
     * Renders phoneNew independently of phone; getPhone decides which of the two is submitted.
     */
    public Spanned getShowPhoneNew() {
        if (TextUtils.isEmpty(phoneNew)) {
            return Html.fromHtml(String.format("%s<font color=#FF2F74>&ensp;&ensp;&ensp;+&ensp;</font>%s", "", "我的电话号码"));
        } else {
            return Html.fromHtml(String.format("<font color=#333333>%s</font>", phoneNew));
        }
    }

    /**
     * The unit is appended to the number, so a height of 172 displays as "172cm".
     */
    public Spanned getShowHeight() {
        if (height == 0) {
            return Html.fromHtml(String.format("%s<font color=#FF2F74>&ensp;&ensp;&ensp;+&ensp;</font>%s", "身高", "我的身高"));
        } else {
            return Html.fromHtml(String.format("%s<font color=#333333>&ensp;&ensp;%s</font>", "身高", height + "cm"));
        }
    }

    /**
     * A weight of 60 displays as "60kg"; 0 shows the prompt.
     */
    public Spanned getShowWeight() {
        if (weight == 0) {
            return Html.fromHtml(String.format("%s<font color=#FF2F74>&ensp;&ensp;&ensp;+&ensp;</font>%s", "体重", "我的体重"));
        } else {
            return Html.fromHtml(String.format("%s<font color=#333333>&ensp;&ensp;%s</font>", "体重", weight + "kg"));
        }
    }

    public Spanned getShowCity() {
        if (TextUtils.isEmpty(cityName)) {
            return Html.fromHtml(String.format("%s<font color=#FF2F74>&ensp;&ensp;&ensp;+&ensp;</font>%s", "城市", "我的城市"));
        } else {
            return Html.fromHtml(String.format("%s<font color=#333333>&ensp;&ensp;%s</font>", "城市", cityName));
        }
    }

    public Spanned getShowJob() {
        if (TextUtils.isEmpty(jobName)) {
            return Html.fromHtml(String.format("%s<font color=#FF2F74>&ensp;&ensp;&ensp;+&ensp;</font>%s", "职业", "我的职业"));
        } else {
            return Html.fromHtml(String.format("%s<font color=#333333>&ensp;&ensp;%s</font>", "职业", jobName));
        }
    }

    public Spanned getShowEm() {
        if (TextUtils.isEmpty(emName)) {
            return Html.fromHtml(String.format("%s<font color=#FF2F74>&ensp;&ensp;&ensp;+&ensp;</font>%s", "感情", "我的情感状态"));
        } else {
            return Html.fromHtml(String.format("%s<font color=#333333>&ensp;&ensp;%s</font>", "感情", emName));
        }
    }


    /**
     * 检测个人信息参数是否到了提交的标准
     */
    public ResultData<String> paramReady() {
        // The caller reads the code and message from this object: -1 with a message means a check
        // failed.
        ResultData<String> resultData = new ResultData<>();
        // The two branches run the same checks in the same order, except that type 1 first
        // requires an uploaded icon.
        if (type == 0) {
            // The checks run in a fixed order, and the first failure sets code -1 and its message
            // and returns at once, so the user sees one message at a time, starting with the
            // earliest missing field.
            if (TextUtils.isEmpty(name)) {
                resultData.setMsg("请输入昵称");
                resultData.setCode(-1);
                return resultData;
            }
            if (TextUtils.isEmpty(birthday)) {
                resultData.setMsg("请选择生日");
                resultData.setCode(-1);
                return resultData;
            }
            // Either the old or the new phone number satisfies this check.
            if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(phoneNew)) {
                resultData.setMsg("请输入手机号码");
                resultData.setCode(-1);
                return resultData;
            }
            if (TextUtils.isEmpty(persionSign)) {
                resultData.setMsg("请输入个性签名");
                resultData.setCode(-1);
                return resultData;
            }
            if (height == 0) {
                resultData.setMsg("请输入身高");
                resultData.setCode(-1);
                return resultData;
            }
            if (weight == 0) {
                resultData.setMsg("请输入体重");
                resultData.setCode(-1);
                return resultData;
            }
            if (ussId == 0) {
                resultData.setMsg("请选择星座");
                resultData.setCode(-1);
                return resultData;
            }
            if (adCode == 0) {
                resultData.setMsg("请选择城市");
                resultData.setCode(-1);
                return resultData;
            }
            // Passes as long as at least one label is set.
            if (lableFirst == null && lableSecond == null) {
                resultData.setMsg("请选择标签");
                resultData.setCode(-1);
                return resultData;
            }
            // Rejects every gender value other than 0 and 1.
            if (gender != 0 && gender != 1) {
                resultData.setMsg("请选择性别");
                resultData.setCode(-1);
                return resultData;
            }
            if (jobCode == 0) {
                resultData.setMsg("请选择职业");
                resultData.setCode(-1);
                return resultData;
            }
            if (emCode == 0) {
                resultData.setMsg("请选择情感状态");
                resultData.setCode(-1);
                return resultData;
            }
            // A new number equal to the current one needs no code and sets code 0. A different new
            // number is rejected until phoneCode is non-empty. With no new number this step is
            // skipped.
            if (!TextUtils.isEmpty(phoneNew)) {
                if (phoneNew.equals(phone)) {
                    resultData.setCode(0);
                } else if (TextUtils.isEmpty(phoneCode)) {
                    resultData.setCode(-1);
                    resultData.setMsg("请输入正确的验证码");
                    return resultData;
                }
            }
        } else if (type == 1) {
            // Only the type 1 rule set requires an avatar, and it is checked before every other
            // field.
            if (TextUtils.isEmpty(icon)) {
                resultData.setMsg("请上传头像");
                resultData.setCode(-1);
                return resultData;
            }
            if (TextUtils.isEmpty(name)) {
                resultData.setMsg("请输入昵称");
                resultData.setCode(-1);
                return resultData;
            }
            if (TextUtils.isEmpty(birthday)) {
                resultData.setMsg("请选择生日");
                resultData.setCode(-1);
                return resultData;
            }
            if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(phoneNew)) {
                resultData.setMsg("请输入手机号码");
                resultData.setCode(-1);
                return resultData;
            }
            if (TextUtils.isEmpty(persionSign)) {
                resultData.setMsg("请输入个性签名");
                resultData.setCode(-1);
                return resultData;
            }
            if (height == 0) {
                resultData.setMsg("请输入身高");
                resultData.setCode(-1);
                return resultData;
            }
            if (weight == 0) {
                resultData.setMsg("请输入体重");
                resultData.setCode(-1);
                return resultData;
            }
            if (ussId == 0) {
                resultData.setMsg("请选择星座");
                resultData.setCode(-1);
                return resultData;
            }
            if (adCode == 0) {
                resultData.setMsg("请选择城市");
                resultData.setCode(-1);
                return resultData;
            }
            if (lableFirst == null && lableSecond == null) {
                resultData.setMsg("请选择标签");
                resultData.setCode(-1);
                return resultData;
            }
            if (gender != 0 && gender != 1) {
                resultData.setMsg("请选择性别");
                resultData.setCode(-1);
                return resultData;
            }
            if (jobCode == 0) {
                resultData.setMsg("请选择职业");
                resultData.setCode(-1);
                return resultData;
            }
            if (emCode == 0) {
                resultData.setMsg("请选择情感状态");
                resultData.setCode(-1);
                return resultData;
            }
            if (!TextUtils.isEmpty(phoneNew)) {
                // Same phone-code rule as the type 0 branch, with the condition inverted.
                if (!phoneNew.equals(phone)) {
                    if (TextUtils.isEmpty(phoneCode)) {
                        resultData.setCode(-1);
                        resultData.setMsg("请输入正确的验证码");
                        return resultData;
                    }
                } else {
                    resultData.setCode(0);
                }
            }
        }
        // Reached when every check passes or when type is neither 0 nor 1; no message is set on
        // this path.
        return resultData;
    }

    /**
     * 获取标签的json
     */
    public String getLables() {
        // The capacity is 2 because at most two labels exist.
        List<String> gsonList = new ArrayList<>(2);
        if(lableFirst!=null){
            gsonList.add(lableFirst.id+"");
        }
        if(lableSecond!=null){
            gsonList.add(lableSecond.id+"");
        }
        // The ids are added as strings, so ids 3 and 7 serialize as ["3","7"], and with neither
        // label set the result is [].
        return DataCenter.getInstance().getGson().toJson(gsonList);
    }

    public String getPhone(){
        // A non-empty phoneNew wins; otherwise the original phone is returned.
        return TextUtils.isEmpty(phoneNew)?phone:phoneNew;
    }

    /**
     * Returns the code only when a new number is present and differs from phone, and an empty
     * string otherwise, matching the case in which paramReady demands a code.
     */
    public String getPhoneCode(){
        if(!TextUtils.isEmpty(phoneNew)){
            if(phoneNew.equals(phone)){
                return "";
            }else{
                return phoneCode;
            }
        }else{
            return "";
        }
    }
}
