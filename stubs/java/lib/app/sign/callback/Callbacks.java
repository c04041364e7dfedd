// Stand-in for lib.app.sign.callback.Callbacks: ready-made answer handlers; SIGN_INFO shows the sign-in answer's message.
package lib.app.sign.callback;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.DataInfo;

public class Callbacks {
    public static final DataInfo SIGN_INFO = response -> {
        String msg = JSON.parseObject(response).getString("msg");
        if (!TextUtils.isEmpty(msg)) Toast.makeText(GermansApplication.application, msg, Toast.LENGTH_SHORT).show();
    };
}
