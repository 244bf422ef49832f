/*
 * Runs the password-reset flow: toSendMsgVer asks FindPwdInteractorImpl for an SMS code, and
 * toUpdatePwd submits the new password with the token kept from that step. Both requests report
 * back to onSuccess with an event tag that picks the branch. A code response stores its token; a
 * reset response shows the server message and opens the login screen. Errors and exceptions both
 * go to FindPwdView.showResult.
 */
package com.nordaro.tbmjbusiness.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nordaro.tbmjbusiness.bean.BaseResponse;
import com.nordaro.tbmjbusiness.interactor.impl.FindPwdInteractorImpl;
import com.nordaro.tbmjbusiness.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmjbusiness.presenter.FindPwdPresenter;
import com.nordaro.tbmjbusiness.ui.activity.LoginActivity;
import com.nordaro.tbmjbusiness.view.FindPwdView;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPwdPresenterImpl implements FindPwdPresenter, BaseMultiLoadedListener{
    //定义常量
    private static final int GET_VERTIFICATION=1;
    /**
     * Event tags passed to the interactor and matched in onSuccess.
     */
    private static final int GET_FINDPWDRESULT=2;
    //定义变量
    private String token="error";

    private FindPwdView findPwdView;
    private Context context;
    private FindPwdInteractorImpl findPwdInteractorImpl;

    public FindPwdPresenterImpl(Context context,FindPwdView findPwdView){
        this.context=context;
        this.findPwdView=findPwdView;
        this.findPwdInteractorImpl=new FindPwdInteractorImpl(this);
    }
    @Override
    public void toSendMsgVer(String mobileNum) {
        findPwdInteractorImpl.sendMsgVer(mobileNum,GET_VERTIFICATION);
    }
    @Override
    public void toUpdatePwd(String mobileNum, String msgVer, String pwd) {
        // The token starts as "error" and is only replaced after a code response, so calling this
        // first sends that default string.
        findPwdInteractorImpl.updatePwd(mobileNum,msgVer,token,pwd,GET_FINDPWDRESULT);
    }
    @Override
    public void toLoginActivity() {
        Intent intent=new Intent(context,LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onSuccess(int event_tag,Object data) {
        switch (event_tag){
            case GET_VERTIFICATION:
                // The response data is parsed as JSON and its "token" field kept, e.g.
                // {"token":"abc"} leaves token as "abc"; on a parse failure token becomes "error:"
                // plus the exception message.
                token=((BaseResponse) data).getData().toString();
                try {
                    JSONObject jsonObject=new JSONObject(token);
                    token=jsonObject.getString("token");
                }catch (JSONException e){
                    e.printStackTrace();
                    token="error:"+e.getMessage();
                }
                Toast.makeText(context,((BaseResponse) data).getMessage(),Toast.LENGTH_LONG).show();
                break;
            case GET_FINDPWDRESULT:
                Toast.makeText(context,((BaseResponse) data).getMessage(),Toast.LENGTH_LONG).show();
                toLoginActivity();
                break;
        }
    }

    @Override
    public void onError(String msg) {

        findPwdView.showResult(msg);
    }

    @Override
    public void onException(String msg) {
        findPwdView.showResult(msg);
    }


}
