/*
 * Supports an institution-certification form. It loads a province/city/district address tree from
 * an XML asset, shows option and date pickers, submits the institution registration and checks an
 * institution access code. The constructor starts a background thread that fills three parallel
 * lists, so they are null or partly filled until that thread finishes. Each picker or request
 * reports through its own listener field, set by its own setter, and every callback null-checks
 * that listener, so results are dropped when none is set. Submit and verify map results the same
 * way: code 0 is success, other codes forward the server message, a null body gives
 * dataFailMessage, and any Volley error gives dataErrorMessage.
 */
package com.talvalio.identity_auth.certification;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.util_address.AddressXmlHandler;
import com.dorlelor.utils.util_address.CityModel;
import com.dorlelor.utils.util_address.DistrictModel;
import com.dorlelor.utils.util_address.ProvinceModel;
import com.talvalio.ApiRequests;
import com.talvalio.R;
import com.quanebex.baselibray.models.BaseNetModel;
import com.library_picker_view.picker.listener.OnTimeSelectListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class CertificationManager {
    /**
     * 省份与市区的顺序是严格对应的
     */
    private List<String> provinces;
    /**
     * Parallel to provinces: cities.get(p) lists the city names of province p, in the order the
     * handler returned them.
     */
    private List<List<String>> cities;
    /**
     * districts.get(p).get(q) holds the district names of city q in province p, so a choice (p, q,
     * r) reads provinces.get(p), cities.get(p).get(q) and districts.get(p).get(q).get(r).
     */
    private List<List<List<String>>> districts;
    private Context context;

    private LoadListener loadListener;

    private OptionPickedListener optionListener;
    private DatePickedListener dateListener;
    private CertSubmitListener submitListener;
    private VerifyCodeListener verifyListener;

    public CertificationManager(Context context) {
        this.context = context;
        // Parsing runs off the calling thread, and nothing here waits for it or signals when it
        // ends, so the address lists can still be null or incomplete right after construction.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadAddressData(CertificationManager.this.context);
            }
        }).start();
    }

    private void loadAddressData(Context context) {
        // The lists are created before parsing. A failure while opening or parsing the asset
        // leaves them empty. A failure inside the loop keeps the provinces done so far, and
        // provinces can then hold one more entry than cities and districts, because each name is
        // added before its city lists.
        provinces = new ArrayList<>();
        cities = new ArrayList<List<String>>();
        districts = new ArrayList<List<List<String>>>();
        AssetManager assetManager = context.getAssets();
        try {
            InputStream input = assetManager.open("province_data.xml");
            // 创建SAXParserFactory实例
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // 从factory获取SAXParser实例
            SAXParser saxParser = factory.newSAXParser();
            AddressXmlHandler handler = new AddressXmlHandler();
            handler.setTagNames("province", "city", "district");
            // 解析输入流 以省份为基础 获取省份集和以及以省份为对象的城市集合、以城市为对象的县去集合
            try {
                saxParser.parse(input, handler);
            } finally {
                // The finally block closes the asset stream whether or not parsing throws.
                input.close();
            }
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getProvinceList();
            ProvinceModel provinceModel;
            CityModel cityModel;
            DistrictModel districtModel;
            // Example: a province with two cities, the first with districts d1, d2 and d3 and the
            // second with none, adds one name to provinces, a two-name list to cities and [[d1,
            // d2, d3], []] to districts, so all three stay aligned by index.
            for (int p = 0; p < provinceList.size(); p++) {
                provinceModel = provinceList.get(p);
                provinces.add(provinceModel.getName());
                List<String> cityNameList = new ArrayList<String>();
                List<List<String>> cityDistricts = new ArrayList<List<String>>();
                List<CityModel> cityModelList = provinceModel.getCityList();
                for (int q = 0; q < cityModelList.size(); q++) {
                    cityModel = cityModelList.get(q);
                    cityNameList.add(cityModel.getName());
                    List<String> districtNameList = new ArrayList<String>();
                    List<DistrictModel> districtModelList = cityModel.getDistrictList();
                    for (int r = 0; r < districtModelList.size(); r++) {
                        districtModel = districtModelList.get(r);
                        districtNameList.add(districtModel.getName());
                    }
                    cityDistricts.add(districtNameList);
                }
                cities.add(cityNameList);
                districts.add(cityDistricts);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface LoadListener {
    }

    public void setOptionListener(OptionPickedListener optionListener) {
        this.optionListener = optionListener;
    }

    public interface OptionPickedListener {
        void onOptionPicked(String value, int index);
    }

    /**
     * Shows a picker of two resource strings with selectIndex preselected, and sends the chosen
     * entry's text and its index (0 or 1) to optionListener.
     */
    public void showOptionPicker(int selectIndex) {
        List<String> options = new ArrayList<>();
        // The strings come from AppConfig.context, while the picker itself is built on the
        // constructor's context.
        options.add(AppConfig.context.getResources().getString(R.string.basetxt_be_runcturer336));
        options.add(AppConfig.context.getResources().getString(R.string.basetxt_join_in76));

        com.library_picker_view.picker.view.OptionsPickerView<String> pvOptions =
                new com.library_picker_view.picker.builder.OptionsPickerBuilder(context)
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(18)
                        .setOutSideCancelable(true)
                        .setCyclic(true)
                        .setDividerColor(0)
                        .setCancelColor(0xFF666666)
                        .setSubmitColor(0xFFDA6666)
                        .setOnOptionsSelectListener(new com.library_picker_view.picker.listener.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                                if (optionListener != null)
                                    optionListener.onOptionPicked(options.get(option1), option1);
                            }
                        })
                        .build();

        pvOptions.setPicker(options);
        // The list has only two entries, so only 0 and 1 name an entry here.
        pvOptions.setSelectOptions(selectIndex);
        pvOptions.show();
    }

    public void setDateListener(DatePickedListener dateListener) {
        this.dateListener = dateListener;
    }

    public interface DatePickedListener {
        void onDatePicked(String value);
    }

    /**
     * Opens a date picker bounded by a fixed lower date and now. It starts at existingDate when
     * that splits into year, month and day, and at today otherwise. The chosen date comes back
     * formatted with the yyyy-MM-dd pattern.
     */
    public void showDatePicker(String existingDate) {
        //时间选择器
        Calendar now = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so this sets 1 February 2000; it is passed as the start
        // of the range, with now as its end.
        endDate.set(2000, 1, 1);
        Calendar defDate = Calendar.getInstance();
        // Example: "2019-03-15" splits into three parts and sets year 2019, month index 2 (March),
        // day 15. A string with no "-" or a different number of parts keeps today. Non-numeric
        // parts make Integer.parseInt throw NumberFormatException.
        if (ClickUtil.contains("-", existingDate)) {
            String[] dates = existingDate.split("-");
            if (dates.length == 3) {
                defDate.set(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[2]));
            }
        }
        new com.library_picker_view.picker.builder.TimePickerBuilder(context)
                .setDate(defDate)
                .setRangeDate(endDate, now)
                .setContentTextSize(18)
                .setCancelColor(0xFF666666)
                .setCyclic(true)
                .setSubmitColor(0xFFDA6666)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDividerColor(0)
                .setOnTimeSelectListener(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        if (dateListener != null) {
                            dateListener.onDatePicked(ClickUtil.formatDate(date, "yyyy-MM-dd"));
                        }
                    }
                })
                .build()
                .show();
    }

    public void setSubmitListener(CertSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface CertSubmitListener {
        void onSuccess();

        void onFailure(String message);
    }

    /**
     * 提交机构认证
     */
    public void submitCertification(String liability_name, String liability_id, String cert_images, String cert_image_back, String hold_cert_image,
                                    String name, String province, String city, String region, String address, String create_date, String area, String type_id,
                                    String category_ids) {

        // Builds the form for registerSchool. The token and liability_phone come from the
        // logged-in user rather than from arguments, remark is always an empty string, and
        // category_ids is sent under the key teaching_category.
        Map<String, String> data = new HashMap<>();
        data.put("token", UserManager.getInstance().getToken());
        data.put("name", name);
        data.put("type_id", type_id);
        data.put("liability_name", liability_name);
        data.put("liability_phone", UserManager.getInstance().getPhone());
        data.put("liability_id", liability_id);
        data.put("address", address);
        data.put("create_date", create_date);
        data.put("area", area);
        data.put("remark", "");
        data.put("province", province);
        data.put("city", city);
        data.put("region", region);
        data.put("cert_images", cert_images);
        data.put("cert_image_back", cert_image_back);
        data.put("hold_cert_image", hold_cert_image);
        data.put("teaching_category", category_ids);

        ApiRequests.registerSchool(data, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (submitListener != null)
                            submitListener.onSuccess();
                    } else {
                        if (submitListener != null)
                            submitListener.onFailure(response.getMessage());
                    }
                } else {
                    if (submitListener != null)
                        submitListener.onFailure(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every Volley error, a lost connection included, maps to dataErrorMessage here,
                // while CertUploader gives no-connection errors the network message; the listener
                // is called before the error is logged.
                if (submitListener != null)
                    submitListener.onFailure(AppConfig.dataErrorMessage);
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    public void setVerifyListener(VerifyCodeListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    public interface VerifyCodeListener {
        void onSuccess();

        void onFailure(String message);
    }

    /**
     * 验证机构码
     *
     * @param code 教学机构access码
     */
    public void sendVerifyCode(String code) {
        // Only the token and the code are sent; the server alone decides whether the code is
        // valid, answering with code 0 when it accepts it.
        Map<String, String> data = new HashMap<>();
        data.put("token", UserManager.getInstance().getToken());
        data.put("code", code);

        ApiRequests.checkSchoolCode(data, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {// 验证成功
                        if (verifyListener != null)
                            verifyListener.onSuccess();
                    } else {
                        if (verifyListener != null)
                            verifyListener.onFailure(response.getMessage());
                    }
                } else {
                    if (verifyListener != null)
                        verifyListener.onFailure(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (verifyListener != null)
                    verifyListener.onFailure(AppConfig.dataErrorMessage);
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }
}
