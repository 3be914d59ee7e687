/*
 * Screen shown after a question is published. show puts the question id into the intent and
 * onCreate reads it back. Either button closes the screen; the view button first opens the
 * question detail page for that id.
 */
package com.syralio.app.topic.module.topicask.publishsuccess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvitor.base.BaseActivity;
import com.syralio.app.topic.R;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;

/**
 * 话题提问发布成功页: 查看刚发布的问题或直接完成
 */
public class TopicPubSuccessActivity extends BaseActivity implements View.OnClickListener {

    private int mQuestionId;

    public static void show(Context context, int questionId) {
        Intent intent = new Intent(context, TopicPubSuccessActivity.class);
        intent.putExtra(ID_KEY, questionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_pub_success);
        // Falls back to 0 when the intent has no id extra.
        mQuestionId = getIntent().getIntExtra(ID_KEY, 0);
        findViewById(R.id.topic_pub_success_view).setOnClickListener(this);
        findViewById(R.id.topic_pub_success_complete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topic_pub_success_view) {
            TopicQuestionDetailActivity.show(this, mQuestionId);
        }
        // Runs for both registered buttons, so any tap here ends this screen.
        finish();
    }
}
