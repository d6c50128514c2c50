/*
 * Provides a shared screen frame: a header with back, favourite and save controls plus a title,
 * and a frame that hosts each subclass's own content view. onCreate inflates the frame, asks the
 * subclass for its view through getView and attaches it, then registers the header clicks. Back
 * finishes the screen, while favourite and save call the subclass hooks setFavourite and setShare.
 */
package com.tortaro.doctor.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortaro.doctor.R;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

    private ImageButton ib_back;
    private ImageButton ib_favourite;
    private TextView tv_save;
    private TextView tv_name;
    private FrameLayout fl_base;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        initView();
        //添加监听
        setListener();
    }

    private void setListener() {
        ib_back.setOnClickListener(this);
        ib_favourite.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_favourite = (ImageButton) findViewById(R.id.ib_favourite);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_name = (TextView) findViewById(R.id.tv_name);
        fl_base = (FrameLayout) findViewById(R.id.fl_base);
        // getView runs inside this class's onCreate, so any subclass code placed after its
        // super.onCreate call has not run yet; returning null leaves the content frame empty.
        View view = getView();
        if (view != null) {
            fl_base.addView(view);
        }
    }

    protected abstract View getView();

    @Override
    public void onClick(View v) {
        // Only the three header views are registered with this listener, so any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_favourite:
                setFavourite();
                break;
            case R.id.tv_save:
                setShare();
                break;
        }
    }

    protected abstract void setFavourite();

    /**
     * The favourite and save controls are only ever made visible through these helpers; their
     * starting visibility comes from the layout.
     */
    protected void setFavouriteVisable() {
        ib_favourite.setVisibility(View.VISIBLE);
    }

    protected abstract void setShare();

    protected void setShareVisable() {
        tv_save.setVisibility(View.VISIBLE);
    }

    protected void setTextContent(String s) {
        tv_name.setText(s);
    }
}
