/*
 * Maps this module's two data-binding layouts to their binding classes. A static table turns each
 * layout resource id into a small local index. getDataBinder switches on that index and checks the
 * root view's tag before it builds the binding. getLayoutId maps a tag string back to the resource
 * id. collectDependencies returns the base adapters mapper as a dependency to consult as well.
 */
package com.app.dornetia;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.injection.LayoutResources;

import bindings.InstalledListItemBinding;
import bindings.LocalListItemBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout id to a local index. SparseIntArray.get returns 0 for an unknown id, so index 0
   * is never stored and callers test for a value above 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(LayoutResources.installedListItem, 1);
    layoutIds.put(LayoutResources.localListItem, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must equal this exact literal. A view from another layout that is passed with
          // this id throws instead of being bound wrongly.
          if ("layout/installed_list_item_0".equals(tag)) {
            return new InstalledListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for installed_list_item is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/local_list_item_0".equals(tag)) {
            return new LocalListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for local_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Layout ids that are not in the table give null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both checks call equals on the literal, so a null tag falls through them and the method
    // returns 0.
    if ("layout/installed_list_item_0".equals(tag)) {
      return LayoutResources.installedListItem;
    }
    if ("layout/local_list_item_0".equals(tag)) {
      return LayoutResources.localListItem;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The two bindings declare no variables of their own.
    return null;
  }
}
