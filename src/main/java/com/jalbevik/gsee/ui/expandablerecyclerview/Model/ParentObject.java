/*
 * Parent row model: an id plus a settable list of child objects.
 */
package com.jalbevik.gsee.ui.expandablerecyclerview.Model;

import java.util.List;

public interface ParentObject {

  void setChildObjectList(List<Object> childObjectList);

  long getParentId();

  List<Object> getChildObjectList();
}
