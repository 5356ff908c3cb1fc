/*
 * Password change screen. The button handler trims the three inputs and checks that they are
 * present, 6 to 20 characters long and matching, showing a toast and stopping at the first failed
 * check. It then encodes both passwords and sends them with the operator id through
 * ModifyPresenter. The presenter calls back clearMember on success, which toasts and closes the
 * screen, or onModifyError, which toasts the message.
 */
package com.melrino.cashregister.set.modify;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.util.PasswordEncoder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ModifyActivity extends BaseBackActivity implements ModifyView {

    @BindView(R.id.modify_old_pwd)
    EditText modify_old_pwd;

    @BindView(R.id.modify_new_pwd)
    EditText modify_new_pwd;

    @BindView(R.id.modify_new_pwd_two)
    EditText modify_new_pwd_two;

    @BindView(R.id.modify_pwd_btn)
    Button modify_pwd_btn;

    @BindView(R.id.head_bar_title)
    TextView head_bar_title;

    @BindString(R.string.hintPwd)
    String hintInputPwd;

    @BindString(R.string.pwdNoSame)
    String pwdNoSame;

    private ModifyPresenter presenter;

    private void initTitle() {
        head_bar_title.setText("修改密码");
    }

    @OnClick(R.id.modify_pwd_btn)
    void modify() {
        String oldPwd = modify_old_pwd.getText().toString().trim();
        String newPwd = modify_new_pwd.getText().toString().trim();
        String newPwdTwo = modify_new_pwd_two.getText().toString().trim();
        // The old password is only checked for emptiness, never for length.
        if (StringUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast(hintInputPwd, this);
            return;
        }

        if (StringUtils.isEmpty(newPwd) || StringUtils.isEmpty(newPwdTwo)) {
            ToastUtils.showToast(hintInputPwd, this);
            return;
        }

        // Length counts after trimming: "  abc12  " trims to five characters and is rejected,
        // while six to twenty characters pass.
        if (!(newPwd.length() <= 20 && newPwd.length() >= 6)){
            ToastUtils.showToast("密码长度不对",this);
            return;
        }

        // Checked separately, so a second entry of bad length gets the length message rather than
        // pwdNoSame.
        if (!(newPwdTwo.length() <= 20 && newPwdTwo.length() >= 6)){
            ToastUtils.showToast("密码长度不对",this);
            return;
        }

        if (!StringUtils.equals(newPwd, newPwdTwo)) {
            ToastUtils.showToast(pwdNoSame, this);
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The id is read from the static LoginSession.opid at submit time.
        map.put("id", String.valueOf(LoginSession.opid));
        map.put("oldPassword", PasswordEncoder.encode(oldPwd));
        map.put("password", PasswordEncoder.encode(newPwd));
        // The first argument is the tag ApiCallSubscriber receives along with the context.
        presenter.changePassword("修改密码中", map);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        ButterKnife.bind(this);
        presenter = new ModifyPresenter(this, this);
        initTitle();
    }

    @Override
    public void clearMember() {
        ToastUtils.showToast("修改成功",this);
        finish();
    }

    @Override
    public void onModifyError(String errorMsg) {
        ToastUtils.showToast(errorMsg,this);
    }
}
