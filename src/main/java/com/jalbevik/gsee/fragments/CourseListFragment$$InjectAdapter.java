/*
 * A Dagger binding that builds CourseListFragment through its no-argument constructor and fills
 * its api field. attach asks the linker for the CourseApi binding, and getDependencies reports
 * that binding as a members-injection dependency so the graph can link it. get constructs the
 * fragment and then injects it. attach has to run first, or api is still null when injectMembers
 * uses it.
 */
package com.jalbevik.gsee.fragments;

import com.jalbevik.gsee.api.CourseApi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CourseListFragment$$InjectAdapter extends Binding<CourseListFragment> implements Provider<CourseListFragment>, MembersInjector<CourseListFragment> {
  private Binding<CourseApi> api;

  public CourseListFragment$$InjectAdapter() {
    super("com.jalbevik.gsee.fragments.CourseListFragment", "members/com.jalbevik.gsee.fragments.CourseListFragment", false, CourseListFragment.class);
  }

  @Override public void attach(Linker linker) {
    api = (Binding<CourseApi>) linker.requestBinding("com.jalbevik.gsee.api.CourseApi", CourseListFragment.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(api);
  }

  @Override public CourseListFragment get() {
    CourseListFragment result = new CourseListFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CourseListFragment object) {
    object.api = api.get();
  }

}
