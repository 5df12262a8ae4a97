package com.talvalio;

import com.quanebex.baselibray.models.BaseNetModel;

/**
 * xml转json的结果：data 是转换得到的 json，结构随传入的 xml 而定，故不定类型。
 */
public class XmlToJsonModle extends BaseNetModel<Object> {
}
