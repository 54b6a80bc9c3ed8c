/*
 * Shows a themed message dialog using dialog_plane_layout: the constructor's text fills
 * dialog_content, the first button only cancels, and the second cancels and then calls the
 * listener's confirm(). The isOnly flag hides the first button, so only the confirming one
 * remains.
 */
package com.fenvolin.busride.busline.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvolin.busride.busline.R;

public class CustomDialog extends Dialog {
	
    private String content=null;
    private DialogListenerImpl impl = null;
    private Button btn01,btn02;
    private TextView contentText;
    private boolean isOnly;

	public interface DialogListenerImpl{
        public void confirm();
    }
    
    public CustomDialog(Context context, int theme,String content,DialogListenerImpl impl) {
        super(context,theme);
        this.content=content;
        this.impl=impl;
    }
    
    
    public CustomDialog(Context context, int theme, String content,
			DialogListenerImpl impl, boolean isOnly) {
		super(context, theme);
		this.content=content;
        this.impl=impl;
        this.isOnly = isOnly;
	}


	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_plane_layout);
		// A transparent window background leaves only the inflated layout's own drawing visible
		// instead of the theme's default frame.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);   
		initView();
	}

	public void initView() {
		btn01 = (Button) findViewById(R.id.dialog_btn01);
		btn01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.this.cancel();
            }
        });
		btn02 = (Button) findViewById(R.id.dialog_btn02);
		btn02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// cancel() runs before confirm(), so the dialog is already dismissed when the
            	// callback starts; impl must be non-null here because it is called without a
            	// check.
            	CustomDialog.this.cancel();
                impl.confirm();
            }
        });
		if(isOnly){
			btn01.setVisibility(View.GONE);
		}
		contentText = (TextView) findViewById(R.id.dialog_content);
		contentText.setText(content);
	}
}
