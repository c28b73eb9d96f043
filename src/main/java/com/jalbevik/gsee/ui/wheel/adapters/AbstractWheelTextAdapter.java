package com.jalbevik.gsee.ui.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are texts. Each item view is inflated from itemResourceId (or is a
 * plain TextView for TEXT_VIEW_ITEM_RESOURCE); the text goes into the view itemTextResourceId, or
 * into the item view itself when that is NO_RESOURCE.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
  public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
  protected static final int NO_RESOURCE = 0;

  protected Context context;
  protected LayoutInflater inflater;
  protected int itemResourceId;
  protected int itemTextResourceId;

  private List<DataSetObserver> datasetObservers = new ArrayList<DataSetObserver>();

  protected AbstractWheelTextAdapter(Context context, int itemResource) {
    this.context = context;
    this.itemResourceId = itemResource;
    this.itemTextResourceId = NO_RESOURCE;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  // Returns the text of the item at index
  protected abstract CharSequence getItemText(int index);

  @Override
  public View getItem(int index, View convertView, ViewGroup parent) {
    if (index >= 0 && index < getItemsCount()) {
      if (convertView == null) {
        convertView = getView(itemResourceId, parent);
      }
      TextView textView = getTextView(convertView, itemTextResourceId);
      if (textView != null) {
        CharSequence text = getItemText(index);
        textView.setText(text == null ? "" : text);
        if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
          textView.setGravity(Gravity.CENTER);
          textView.setLines(1);
        }
      }
      return convertView;
    }
    return null;
  }

  @Override
  public View getEmptyItem(View convertView, ViewGroup parent) {
    return convertView != null ? convertView : new View(context);
  }

  // The text view of an item view: the view itself, or its child textResource
  protected TextView getTextView(View view, int textResource) {
    if (textResource == NO_RESOURCE && view instanceof TextView) {
      return (TextView) view;
    } else if (textResource != NO_RESOURCE) {
      return (TextView) view.findViewById(textResource);
    }
    return null;
  }

  // A new item view from the given layout resource
  protected View getView(int resource, ViewGroup parent) {
    switch (resource) {
      case NO_RESOURCE:
        return null;
      case TEXT_VIEW_ITEM_RESOURCE:
        return new TextView(context);
      default:
        return inflater.inflate(resource, parent, false);
    }
  }

  @Override
  public void registerDataSetObserver(DataSetObserver observer) {
    datasetObservers.add(observer);
  }

  @Override
  public void unregisterDataSetObserver(DataSetObserver observer) {
    datasetObservers.remove(observer);
  }
}
