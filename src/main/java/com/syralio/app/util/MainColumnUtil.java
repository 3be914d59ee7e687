/*
 * Opens the detail screen that matches a clicked list item, choosing by the item's runtime type.
 * Some item types branch further on their own fields, such as whether video info is present, a
 * free flag, a message count or a numeric type code. An object that matches no branch, or a
 * collected item whose type code is not 1, 4 or 5, is ignored silently.
 */
package com.syralio.app.util;

import android.content.Context;

import com.renvitor.base.api.bean.HospUserInfo;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.activity.VideoWebActivity;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.common.module.information.InformationDetailActivity;
import com.syralio.app.data.MyCollectBean;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;
import com.syralio.app.healthmanage.module.im.IMChatActivity;
import com.syralio.app.module.school.video.VideoSchoolDetailActivity;
import com.syralio.app.module.search.SearchChatRecordDetailActivity;
import com.syralio.app.module.search.bean.SearchSessionInfo;
import com.syralio.app.topic.module.answerdetail.TopicAnswerDetailActivity;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;

public class MainColumnUtil {

    /**
     * The instanceof checks are tried in order and only the first match acts. A null obj matches
     * none of them and does nothing.
     */
    public static void columnClick(Context context , Object obj){
        if (obj instanceof HospUserInfo){
            ActivityShowManager.startDoctorHomePagerActivity(context,((HospUserInfo) obj).getRegUserId());
        }else if (obj instanceof ImageTagNew.ResultBean.PhotoGroupBean){
            DoctorImageDetailActivity.show(context,((ImageTagNew.ResultBean.PhotoGroupBean) obj).getId());
        }else if (obj instanceof MainColumnBean.ResultBean){
            MainColumnBean.ResultBean info= (MainColumnBean.ResultBean) obj;
            // An item without video play info opens as an article. A free video opens in
            // VideoWebActivity, and a paid one opens the video school detail screen.
            if (info.getAliVoaPlayInfo() == null){
                InformationDetailActivity.show(context,info.getId());
            }else {
                if (info.isFree()){
                    VideoWebActivity.show(context,info.getId());
                }else{
                    VideoSchoolDetailActivity.show(context,info.getId());
                }
            }
        }else if (obj instanceof SearchSessionInfo){
            SearchSessionInfo info= (SearchSessionInfo) obj;
            // A session with exactly one matching message opens the chat with the other party by
            // name. Zero or several matches open the search record list instead.
            if(info.getMessageItems().size() == 1){
                IMChatActivity.show(context,info.getOppositeName());
            }else{
                SearchChatRecordDetailActivity.show(context,info);
            }
        }else if (obj instanceof QuestionInfo){
            QuestionInfo info= (QuestionInfo) obj;
            // A question with no answers opens the question page. Otherwise the first answer in
            // the list is opened directly.
            if (ListUtil.isEmpty(info.getAnswers())){
                TopicQuestionDetailActivity.show(context,info.getId());
            }else {
                TopicAnswerDetailActivity.show(context,info.getAnswers().get(0).getId());
            }
        }else if (obj instanceof TopicAnswerInfo){
            TopicAnswerDetailActivity.show(context,((TopicAnswerInfo) obj).getId());
        }else if (obj instanceof MyCollectBean.ResultBean){
            MyCollectBean.ResultBean result= (MyCollectBean.ResultBean) obj;
            // Type 5 is an article or video held in hospInfo. Unlike MainColumnBean, there is no
            // free check here, so every video goes to VideoWebActivity.
            if(result.getType() == 5){
                if (result.getHospInfo().getAliVoaPlayInfo() == null){
                    InformationDetailActivity.show(context,result.getHospInfo().getId());
                }else {
                    VideoWebActivity.show(context,result.getHospInfo().getId());
                }
            }else if(result.getType() == 4 || result.getType() == 1){
                // Type 4 opens a photo group by id. Type 1 opens the photo's H5 page in the web
                // bridge.
                if(result.getType() == 4){
                    DoctorImageDetailActivity.show(context,result.getPhotoGroup().getId());
                }else{
                    WebBridgeActivity.show(context,result.getPhoto().getH5Url());
                }
            }
        }else if(obj instanceof CaseHelpBean){
            // Case-help questions and answers are routed through ARouterIntentUtils by id rather
            // than through a direct activity show call.
            ARouterIntentUtils.showCaseHelpQuestionDetail(((CaseHelpBean) obj).getId());
        }else if(obj instanceof AnswerBean){
            ARouterIntentUtils.showCaseHelpAnswerDetail(((AnswerBean) obj).getId());
        }
    }

}
