package com.app.patient.api.bean;

/**
 * 评价接口 sufferer/evaluate 的分页结果（当前界面使用 evaluateList 的列表形式）
 */
public class EvaluationBean {
}
