/*
 * Edits a name on this screen only, with no network call. If the cached user info has a username,
 * that username is edited and returned under "user_name"; otherwise the nickname from the
 * launching Intent's "nickname" extra is edited and returned under "nickname". The caller gets
 * RESULT_OK with that one extra, and the save button works only while the field is non-empty.
 */
package com.solmetec.novel.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.novel.pro.NovelUserManager;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.utils.DialogToastUtils;

public class ModifyUsernameActivity extends BaseToolBarActivity implements TextWatcher, View.OnClickListener {

    private TextView currentNameView;
    private EditText nameEditText;
    private Button saveButton;
    /**
     * True when the cached user info already has a non-empty username; it picks the title, hint,
     * visible rows and result key.
     */
    private boolean editingUsername;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field both disables the save button and removes its listener, so nothing can be
        // saved blank.
        if (TextUtils.isEmpty(s)){
            saveButton.setEnabled(false);
            saveButton.setOnClickListener(null);
        }else {
            saveButton.setOnClickListener(this);
            saveButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commonSubmitButton) {
            if (TextUtils.isEmpty(nameEditText.getText().toString())) {
                DialogToastUtils.makeToast(this, getString(R.string.dialog_content_null), false).show();
            }else {
                Intent data = new Intent();
                // The result key follows the mode chosen in onCreate, so the caller can tell a
                // username change from a nickname change.
                if(editingUsername)
                    data.putExtra("user_name", nameEditText.getText().toString());
                else
                    data.putExtra("nickname", nameEditText.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NovelUserManager manager = NovelUserManager.getInstance();
        String prevName = manager.getUserInfo().getUsername();
        if(prevName == null) prevName = "";

        // A null username was turned into "" just above, so both null and empty select nickname
        // mode.
        if (!TextUtils.isEmpty(prevName)){
            editingUsername = true;
        }else {
            editingUsername = false;
            prevName = getIntent().getStringExtra("nickname");
        }

        if(editingUsername)
            setTitle(R.string.account_usename_set);
        else
            setTitle(R.string.account_usename_set_em);
        setTitle(R.string.username_modify);
        setTitleBold(true);
        setTitleSize(19);
        setContentView(R.layout.activity_modify_username);
        currentNameView = (TextView) findViewById(R.id.motvCurrentName);
        currentNameView.setText(getString(R.string.user_name_current, prevName));
        nameEditText = (EditText) findViewById(R.id.medtNewName);
        saveButton = (Button) findViewById(R.id.commonSubmitButton);
        // In nickname mode the current-name row is hidden and only the field, filled with the
        // nickname, is shown.
        if(!editingUsername){
            findViewById(R.id.motvCurrentName).setVisibility(View.GONE);
            nameEditText.setHint(R.string.nicename_modify_hint);
        }else {
            nameEditText.setHint(R.string.username_new_input);
        }
        // The field is filled before the watcher is added, so this setText does not fire
        // afterTextChanged; the button keeps its layout state until the first edit.
        nameEditText.setText(prevName);
        nameEditText.addTextChangedListener(this);
    }

}
