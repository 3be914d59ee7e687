/*
 * Registers ten activity routes of group "caseHelp" into a map that the caller supplies. The keys
 * keep the camel-case segment "caseHelp", while both the stored path and the group name passed to
 * RouteMeta.build are the lower-case "casehelp". Eight of the ten routes declare extras, mapping
 * names such as "id", "group_id_key" and "bool_key" to integer type codes. The method only writes
 * to the given map and keeps no state.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syralio.app.casehelp.module.answer.CaseHelpAnswerDetailActivity;
import com.syralio.app.casehelp.module.ask.CaseHelpAskActivity;
import com.syralio.app.casehelp.module.comment.CaseHelpReleaseCommentActivity;
import com.syralio.app.casehelp.module.intrest.CaseHelpSelectInterestActivity;
import com.syralio.app.casehelp.module.invite.list.CaseHelpInviteListActivity;
import com.syralio.app.casehelp.module.invite.search.CaseHelpInviteSearchActivity;
import com.syralio.app.casehelp.module.invite.search.doctor.CaseHelpInviteDoctorActivity;
import com.syralio.app.casehelp.module.list.CaseHelpListActivity;
import com.syralio.app.casehelp.module.question.CaseHelpQuestionDetailActivity;
import com.syralio.app.casehelp.module.reward.list.CaseHelpRewardListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$caseHelp implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // "bool_key" with code 0 and "id" with code 3 are declared together here, and the same
        // pair appears again for "/caseHelp/releaseComment".
        atlas.put("/caseHelp/answerDetail", RouteMeta.build(RouteType.ACTIVITY, CaseHelpAnswerDetailActivity.class, "/casehelp/answerdetail", "casehelp", new HashMap<String, Integer>() {{put("bool_key", 0); put("id", 3); }}, -1, -2147483648));
        // The key "/caseHelp/edit" leads to CaseHelpAskActivity, so route keys and class names
        // need not match. This route declares no extras.
        atlas.put("/caseHelp/edit", RouteMeta.build(RouteType.ACTIVITY, CaseHelpAskActivity.class, "/casehelp/edit", "casehelp", null, -1, -2147483648));
        // Four extras go into one anonymous map, and since a HashMap keeps no order, the order of
        // the puts inside the braces has no effect on lookup.
        atlas.put("/caseHelp/inviteDoctor", RouteMeta.build(RouteType.ACTIVITY, CaseHelpInviteDoctorActivity.class, "/casehelp/invitedoctor", "casehelp", new HashMap<String, Integer>() {{put("title_key", 8); put("group_id_key", 3); put("id", 3); put("info_key", 8); }}, -1, -2147483648));
        atlas.put("/caseHelp/inviteList", RouteMeta.build(RouteType.ACTIVITY, CaseHelpInviteListActivity.class, "/casehelp/invitelist", "casehelp", new HashMap<String, Integer>() {{put("group_id_key", 3); put("id", 3); }}, -1, -2147483648));
        atlas.put("/caseHelp/inviteSearch", RouteMeta.build(RouteType.ACTIVITY, CaseHelpInviteSearchActivity.class, "/casehelp/invitesearch", "casehelp", new HashMap<String, Integer>() {{put("group_id_key", 3); put("id", 3); }}, -1, -2147483648));
        atlas.put("/caseHelp/list", RouteMeta.build(RouteType.ACTIVITY, CaseHelpListActivity.class, "/casehelp/list", "casehelp", null, -1, -2147483648));
        atlas.put("/caseHelp/questionDetail", RouteMeta.build(RouteType.ACTIVITY, CaseHelpQuestionDetailActivity.class, "/casehelp/questiondetail", "casehelp", new HashMap<String, Integer>() {{put("id", 3); }}, -1, -2147483648));
        atlas.put("/caseHelp/releaseComment", RouteMeta.build(RouteType.ACTIVITY, CaseHelpReleaseCommentActivity.class, "/casehelp/releasecomment", "casehelp", new HashMap<String, Integer>() {{put("bool_key", 0); put("id", 3); }}, -1, -2147483648));
        atlas.put("/caseHelp/rewardList", RouteMeta.build(RouteType.ACTIVITY, CaseHelpRewardListActivity.class, "/casehelp/rewardlist", "casehelp", new HashMap<String, Integer>() {{put("id", 3); }}, -1, -2147483648));
        // Three names carry code 8, and "case_help_select_departs" carries code 10, the only code
        // 10 in this group.
        atlas.put("/caseHelp/selectInterestDepartments", RouteMeta.build(RouteType.ACTIVITY, CaseHelpSelectInterestActivity.class, "/casehelp/selectinterestdepartments", "casehelp", new HashMap<String, Integer>() {{put("case_help_question_id", 8); put("case_help_content", 8); put("case_help_title", 8); put("case_help_select_departs", 10); }}, -1, -2147483648));
    }
}
