/*
 * Loads a province, city and district hierarchy from the bundled asset province_data.xml on a
 * background thread started by the constructor. A SAX handler builds model objects, which are
 * flattened into three aligned name lists: provinces[i], cities[i][j] and districts[i][j][k] share
 * the same province and city indices. A missing asset or a parse error is printed, and the lists
 * keep whatever was added before the failure.
 */
package com.dorlelor.helper;

import android.content.Context;
import android.content.res.AssetManager;

import com.dorlelor.utils.util_address.AddressXmlHandler;
import com.dorlelor.utils.util_address.CityModel;
import com.dorlelor.utils.util_address.DistrictModel;
import com.dorlelor.utils.util_address.ProvinceModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AddressLoader {

    private Context context;
    /**
     * These three lists are aligned by index: entry i in each one belongs to the same province.
     */
    private List<String> provinces;
    private List<List<String>> cities;
    private List<List<List<String>>> districts;
    private AddressCallback callback;

    public interface AddressCallback {
    }

    public AddressLoader(Context context) {
        this.context = context;
        
        // 在后台线程加载数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadAddressData(AddressLoader.this.context);
            }
        }).start();
    }

    private void loadAddressData(Context context) {
        // Fresh lists are created at the start of each load, so nothing from an earlier run is
        // kept.
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        districts = new ArrayList<>();

        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open("province_data.xml");
            AddressXmlHandler handler = new AddressXmlHandler();
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser parser = factory.newSAXParser();
                // Sets the element names the handler matches in the XML.
                handler.setTagNames("province", "city", "district");
                parser.parse(inputStream, handler);
            } finally {
                inputStream.close();
            }

            List<ProvinceModel> proviceList = handler.getProvinceList();

            // For example, province A with city B (districts x and y) and city C (no districts)
            // gives provinces=[A], cities=[[B,C]], districts=[[[x,y],[]]].
            for (int i = 0; i < proviceList.size(); i++) {
                provinces.add(proviceList.get(i).getName());
                List<String> stringCityList = new ArrayList<>();
                List<List<String>> cityDis = new ArrayList<>();

                List<CityModel> cityList = proviceList.get(i).getCityList();
                for (int j = 0; j < cityList.size(); j++) {
                    stringCityList.add(cityList.get(j).getName());
                    List<String> stringDisList = new ArrayList<>();
                    List<DistrictModel> stringDist = cityList.get(j).getDistrictList();
                    for (int k = 0; k < stringDist.size(); k++) {
                        stringDisList.add(stringDist.get(k).getName());
                    }
                    // A city with no districts still gets an empty list, which keeps the district
                    // indices aligned with the city indices.
                    cityDis.add(stringDisList);
                }
                cities.add(stringCityList);
                districts.add(cityDis);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setCallback(AddressCallback callback) {
        this.callback = callback;
    }
}
