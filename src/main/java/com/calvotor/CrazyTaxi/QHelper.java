/*
 * Keeps one eagerly created instance that stores a Context and a GL2JNIActivity given by callers,
 * and formats part of the current thread's stack trace as text. Both getters return null until the
 * matching setter has run.
 */
package com.calvotor.CrazyTaxi;

import android.content.Context;

public class QHelper {
    private static QHelper ourInstance = new QHelper();
    public static QHelper getInstance() {
        return ourInstance;
    }
    private QHelper() {
    }

    public String printStackTrace()
    {
        String s="";
        StackTraceElement elements[] = Thread.currentThread().getStackTrace();
        // Starts at index 3 and stops before 20, so at most 17 frames, one per line; a stack of
        // three or fewer entries yields an empty string.
        for(int i = 3; i < elements.length && i<20; i++){
            s+=elements[i].toString()+"\n";
        }
        return s;
    }

    private Context context;
    public Context getMotherOfContext(){
        return context;
    }
    public void setPublicContext(Context ctx){
        context=ctx;
    }

    //keep reference to the GL2JNIActivity
    private GL2JNIActivity refActivity;
    public GL2JNIActivity getGL2JNIActivity(){
        return refActivity;
    }
    public void setGL2JNIActivity(GL2JNIActivity in){
        refActivity=in;
    }

}
