/*
 * Stores the Application object in a static field in onCreate so getInstance can return it; before
 * that, getInstance returns null.
 */
package com.pelronor.sipay.base;

import android.app.Application;

/**
 * 
 * 描述: Application
 * 
 */
public class SiPayApplication extends Application{
    
    private static SiPayApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        
        instance = this;
        
    }
    
    public static SiPayApplication getInstance(){
        return instance;
    }

}
