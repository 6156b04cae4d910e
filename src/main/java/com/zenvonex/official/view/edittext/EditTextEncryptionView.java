/*
 * Labeled input that shows an encoded form of a stored value, with an eye icon that switches
 * between the encoded and the plain text. setText keeps the real value in plainText and shows the
 * form DeviceInfo.getEncryptionStr returns. EyeClickListener flips the display using the encrypted
 * flag. getText returns plainText while the field still contains an asterisk, and the typed text
 * otherwise.
 */
package com.zenvonex.official.view.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.official.R;

public class EditTextEncryptionView extends LinearLayout {


    private TextView typeText;
    EditText contentEdit;
    ImageView eyeIcon;

    String plainText = "";
    /**
     * True while the field shows the encoded form; EyeClickListener reads and flips it.
     */
    boolean encrypted = true;

    /**
     * Only the constructors that take attributes inflate the layout, so with this one the child
     * views stay null.
     */
    public EditTextEncryptionView(Context context) {
        super(context);
    }

    public EditTextEncryptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EditTextEncryptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextEncryptionView);
        if (typedArray != null) {
            // Index 0 of the styleable is the title string id and index 1 is the hint id. The
            // title id is also handed to EyeClickListener, which uses it to choose the encoding
            // type.
            int title = typedArray.getResourceId(0, -1);
            int contentHint = typedArray.getResourceId(1, -1);

            LayoutInflater inflater = LayoutInflater.from(getContext());
            View encryViewBind = inflater.inflate(R.layout.view_edittext_encryption, this, true);

            typeText = (TextView) encryViewBind.findViewById(R.id.encryptionType);
            contentEdit =(EditText) encryViewBind.findViewById(R.id.encryptionContent);
            eyeIcon = (ImageView) encryViewBind.findViewById(R.id.encryptionEye);

            typeText.setText(title);
            contentEdit.setHint(contentHint);
            contentEdit.setOnFocusChangeListener(new EditTextFocusListener(this));
            eyeIcon.setOnClickListener(new EyeClickListener(this, title));
            typedArray.recycle();
        }
    }

    public void setAddModeAndFocus(boolean addmode, boolean isFocus) {
        if(addmode) {
            eyeIcon.setVisibility(GONE);
            if(isFocus){
                contentEdit.requestFocus();
            }
        }else {
            eyeIcon.setVisibility(VISIBLE);
        }
    }

    public void setContentEnable(Context mContext, boolean enable){
        contentEdit.setEnabled(enable);
        // Disabling grays the text; enabling again does not restore the previous color.
        if(!enable){
            contentEdit.setTextColor(ContextCompat.getColor(mContext, R.color.color_808080));
        }
    }

    public void setText(String text, int type) {
        plainText = text;
        contentEdit.setText(DeviceInfo.getEncryptionStr(plainText, type));
    }

    public String getText() {
        String contentText = contentEdit.getText().toString().trim();
        // While the field contains an asterisk, the stored plainText is returned instead of the
        // field text. Input without an asterisk comes back trimmed.
        if(contentText.contains("*")){
            return plainText;
        }
        return contentText;
    }

}
