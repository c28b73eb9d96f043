/*
 * Packs the required type string into an argument Bundle for IndexFragment and reads it back into
 * the fragment's type field. injectArguments throws IllegalStateException when the arguments or
 * the type key are absent.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;

public final class IndexFragmentBuilder {

  private final Bundle mArguments = new Bundle();


  public IndexFragmentBuilder(String type) {
    mArguments.putString("type", type);
  }

  public static IndexFragment newIndexFragment(String type) {  
    return new IndexFragmentBuilder(type).build();
  }
  
  public static final void injectArguments(IndexFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("type")) {
      throw new IllegalStateException("required argument type is not set");
    }
    target.type = args.getString("type");
  }

  public IndexFragment build() {
    IndexFragment fragment = new IndexFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets the caller supply an IndexFragment subclass. It gets the same Bundle object as every
   * other build from this builder.
   */
  public <F extends IndexFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }

}
