/*
 * Orders CityInfoModel rows by the plain String order of their sort ids; neither row's sort id may
 * be null.
 */
package com.telbevik.mcpay.activity;

import com.telbevik.mcpay.bean.CityInfoModel;

import java.util.Comparator;

public final class SortIdComparator implements Comparator<CityInfoModel> {
   @Override
   public int compare(CityInfoModel first, CityInfoModel second) {
      String sortId = first.getSortId();
      return sortId.compareTo(second.getSortId());
   }
}
