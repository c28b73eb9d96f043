/*
 * Supplies one CourseApi and one AppApi per object graph. Both are built from the Context passed
 * to the constructor, and CourseListFragment is declared as their injection target.
 */
package com.jalbevik.gsee.Modules;

import android.content.Context;

import com.jalbevik.gsee.api.AppApi;
import com.jalbevik.gsee.api.CourseApi;
import com.jalbevik.gsee.fragments.CourseListFragment;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(library = true,injects = CourseListFragment.class)
public class ApiModule {
    private Context mContext;

    public ApiModule(Context context) {
        this.mContext = context;
    }

    @Provides
    @Singleton
    public CourseApi provideCourseApi(){
        return new CourseApi(mContext);
    }

    @Provides
    @Singleton
    public AppApi provideAppApi(){
        return new AppApi(mContext);
    }
}
