/*
 * Wraps a List of Integer in BaseNetModel and adds no members.
 */
package com.qualevel.www.appcommonlibary.models;

import java.io.Serializable;
import java.util.List;

public class PreListModel extends BaseNetModel<List<Integer>> implements Serializable {
}
