/*
 * Builds a province, city and district tree from SAX parse events. startElement creates a new
 * model for a matching tag, taking its name from the first attribute by position (and, for a
 * district, the zipcode from the second). endElement attaches the current child to the current
 * parent, so each district goes to the city open around it, each city to the province around it,
 * and each province to the result list. The tag names can be replaced through setTagNames before
 * parsing, and elements matching none of the three are ignored.
 */
package com.dorlelor.utils.util_address;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AddressXmlHandler extends DefaultHandler {
    /**
     * 存储所有的解析对象
     */
    private List<ProvinceModel> provinceList = new ArrayList<>();
    /**
     * These start as empty models and are replaced each time a matching start tag is seen; the
     * list collects each province when its end tag arrives.
     */
    ProvinceModel currentProvince = new ProvinceModel();
    CityModel currentCity = new CityModel();
    DistrictModel currentDistrict = new DistrictModel();

    private String provinceTag = "province";
    private String cityTag = "city";
    private String districtTag = "district";

    /**
     * 覆盖默认的标签名，空值保留原标签名
     */
    public void setTagNames(String provinceName, String cityName, String districtName) {
        // Null or empty names keep the current tag. For example, setTagNames("p", null, "")
        // changes only the province tag.
        if (!TextUtils.isEmpty(provinceName)) {
            provinceTag = provinceName;
        }
        if (!TextUtils.isEmpty(cityName)) {
            cityTag = cityName;
        }
        if (!TextUtils.isEmpty(districtName)) {
            districtTag = districtName;
        }
    }

    public List<ProvinceModel> getProvinceList() {
        return provinceList;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {

    }

    @Override
    public void startDocument() throws SAXException {

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        if (qName.equals(provinceTag)) {
            currentProvince = new ProvinceModel();
            // Attributes are read by index, not by name, so the name must be the first attribute,
            // and for a district the zipcode must be the second.
            currentProvince.setName(attributes.getValue(0));
            currentProvince.setCityList(new ArrayList<CityModel>());
        } else if (qName.equals(cityTag)) {
            currentCity = new CityModel();
            currentCity.setName(attributes.getValue(0));
            currentCity.setDistrictList(new ArrayList<DistrictModel>());
        } else if (qName.equals(districtTag)) {
            currentDistrict = new DistrictModel();
            currentDistrict.setName(attributes.getValue(0));
            currentDistrict.setZipcode(attributes.getValue(1));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Attachment depends on the XML nesting. A district closing after a new city has opened is
        // added to that newer city.
        if (qName.equals(districtTag)) {
            currentCity.getDistrictList().add(currentDistrict);
        } else if (qName.equals(cityTag)) {
            currentProvince.getCityList().add(currentCity);
        } else if (qName.equals(provinceTag)) {
            provinceList.add(currentProvince);
        }
    }
}
