/*
 * A mutable, serializable pair of strings, an option's name and its result, which callers fill
 * through the setters; unlike the other models here it does not extend BaseNetModel.
 */
package com.melvolor.models;

import java.io.Serializable;

public class ExamOptions implements Serializable {
    private String optionName;
    private String optionResult;

    public String getOptionName() {
        return optionName;
    }

    public String getOptionResult() {
        return optionResult;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setOptionResult(String optionResult) {
        this.optionResult = optionResult;
    }
}
