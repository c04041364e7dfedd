/*
 * Rating screen: the user sets stars and writes a comment, then tj posts them to the
 * article-rating endpoint together with the article id and type taken from the launching intent.
 * When the reply arrives it shows a toast, returns result code 111 to the caller and closes. It
 * extends AppCompatActivity directly and binds its own views in initView, which onCreate calls.
 */
package com.garsavo.germanspeaking.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.popwindow.ShareWindow;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.garsavo.germanspeaking.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

public class EvaluationActivity extends AppCompatActivity {
    public RelativeLayout rlLeft;
    public EditText ed;
    public TextView tvNum,tvBtn;
    public RatingBar ratingBar;
    /**
     * Stars sent if the bar is never touched; the listener truncates ratings, so 3.5 stars becomes
     * 3.
     */
    public int score = 5;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        initView();
    }
    private void initView() {
        rlLeft = findViewById(R.id.rl_left);
        ed=findViewById(R.id.ed_content);
        tvNum=findViewById(R.id.tv_num);
        tvBtn=findViewById(R.id.btn_tj);
        ratingBar=findViewById(R.id.ratingbar);
        ImageView  iv_share=findViewById(R.id.iv_share);
        // The share window drops down anchored under the back area rlLeft.
        iv_share.setOnClickListener(v -> new ShareWindow(EvaluationActivity.this).showAsDropDown(rlLeft, 0, 0, Gravity.NO_GRAVITY));
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so leading and trailing spaces are not counted; "  hi "
                // shows 2/50.
                tvNum.setText(ed.getText().toString().trim().length()+"/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rlLeft.setOnClickListener(v -> finish());

        tvBtn.setOnClickListener(v -> tj());


        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> score = (int) rating);
    }


    public void tj() {

        HttpParams params = new HttpParams();
        params.put("user_id", GermansApplication.userid);
        // If the id extra is missing, concatenation sends the text null; a missing type extra
        // sends 0.
        params.put("article_id", getIntent().getStringExtra("id") + "");
        params.put("score", String.valueOf(score));
        params.put("comment", ed.getText().toString().trim());
        params.put("type", getIntent().getIntExtra("type",0) + "");
        EasyHttp.post("https://app.example/api/v1/articleRate").readTimeOut(30 * 1000L)//局部定义读超时
                .writeTimeOut(30 * 1000L)
                .connectTimeout(30 * 1000L)
                .params(params)
                .headers("token", GermansApplication.token)
                .headers("Content-Type", "application/json")
                .execute(new CallBackString().reulst(s -> {
                    ToastUtils.getInstanc(EvaluationActivity.this).showToast("评价成功!");
                    // Result code 111 lets the caller's onActivityResult tell that a rating was
                    // submitted.
                    setResult(111);
                    finish();
                }));
    }
}
