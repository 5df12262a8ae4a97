/*
 * Gives subclasses a full-screen RelativeLayout as the content view and the activity itself as
 * context, both set up in onCreate.
 */
package com.lormerex.soundexam;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class BaseAct extends AppCompatActivity {
    protected Context context;
    protected RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate before touching context or rootLayout, because both
        // are null until this point.
        context = this;
        //初始化view
        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
    }

}
