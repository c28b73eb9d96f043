/*
 * Registers ApiModule's two provider methods with Dagger's binding map under fully qualified type
 * keys. Each adapter's get() calls the matching module method, so the module instance passed to
 * getBindings creates every CourseApi and AppApi.
 */
package com.jalbevik.gsee.Modules;

import com.jalbevik.gsee.api.AppApi;
import com.jalbevik.gsee.api.CourseApi;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ApiModule$$ModuleAdapter extends ModuleAdapter<ApiModule> {
  /**
   * The "members/" prefix requests member injection for CourseListFragment.
   */
  private static final String[] INJECTS = { "members/com.jalbevik.gsee.fragments.CourseListFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ApiModule$$ModuleAdapter() {
    // The arguments give no overrides, no included modules, and a module that is complete and
    // marked as a library, which matches ApiModule's annotation.
    super(ApiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, ApiModule module) {
    map.contributeProvidesBinding("com.jalbevik.gsee.api.CourseApi", new ProvideCourseApiProvidesAdapter(module));
    map.contributeProvidesBinding("com.jalbevik.gsee.api.AppApi", new ProvideAppApiProvidesAdapter(module));
  }

  public static final class ProvideAppApiProvidesAdapter extends ProvidesBinding<AppApi> implements Provider<AppApi> {
    private final ApiModule module;

    public ProvideAppApiProvidesAdapter(ApiModule module) {
      // The true flag marks the binding as singleton, which matches @Singleton, so one AppApi is
      // kept per graph.
      super("com.jalbevik.gsee.api.AppApi", true, "com.jalbevik.gsee.Modules.ApiModule", "provideAppApi");
      this.module = module;
      // A library binding is not reported as an error when nothing in the graph uses it.
      setLibrary(true);
    }

    @Override public AppApi get() {
      return module.provideAppApi();
    }
  }

  public static final class ProvideCourseApiProvidesAdapter extends ProvidesBinding<CourseApi> implements Provider<CourseApi> {
    private final ApiModule module;

    public ProvideCourseApiProvidesAdapter(ApiModule module) {
      super("com.jalbevik.gsee.api.CourseApi", true, "com.jalbevik.gsee.Modules.ApiModule", "provideCourseApi");
      this.module = module;
      setLibrary(true);
    }

    @Override public CourseApi get() {
      return module.provideCourseApi();
    }
  }
}
