/*
 * Holds one consultation or report-explanation order as PatientService.diagnoseDetail returns it:
 * the patient's description and images, the doctor's explanation, the nested order record and the
 * doctor card. Each getter returns its field as stored, and each setter replaces it without any
 * check. The status field is read against the Status codes, and the order type inside
 * suffererOrderVo against OrderType. Times come in two forms: gmtCreate and gmtModify are text,
 * while imEndTime, gmtEnd and gmtReport are numbers.
 */
package com.app.patient.api.bean;

import java.util.List;

/**
 * 报告讲解、快速问诊实体
 */
public class CommonOrderBean {

    /**
     * describe : 描述
     * doctorItemVo : {"avatarUrl":"头像","deptName":"科室","doctorName":"医生姓名","originalCost":"100.00","profession":"擅长","regUserId":1234,"score":0,"serviceNum":0,"stationName":"岗位：","userPosition":"职位"}
     * explain : 解释
     * gmtCreate : 创建时间
     * gmtModify : 修改时间
     * id : 21123
     * status : 20
     * suffererOrderVo : {"doctorId":"124","gmtCreatetime":"2019-05-15 23:11:20","gmtModified":"2019-05-15 23:11:20","id":21,"orderCreatetime":"2019-05-15 23:11:20","orderNo":"1234","orderPaytime":"2019-05-15 23:11:20","orderStatus":1,"orderType":1,"originalCost":"100.00","realPrice":"100.00","uid":"examplestring"}
     * uid : 1234
     * imageUrls : ["url1","url2"]
     * reportTypeDTO : {"attr":"报告属性","id":1,"type":"报告类型"}
     * imEndTime : 13123
     * imId : 1234_3232
     * gmtEnd : 123123123
     * gmtReport : 2343423
     */

    private String gmtCreate;
    private String gmtModify;
    private String uid;
    /**
     * Image addresses, as in the sample ["url1","url2"]. The list is null until set, so callers
     * check it before reading.
     */
    private List<String> imageUrls;
    /**
     * Report type and attribute, shaped like the reportTypeDTO sample with id, type and attr.
     */
    private ReportTypeBean reportTypeDTO;
    /**
     * Held as a number, unlike the text timestamps gmtCreate and gmtModify, and 0 until set;
     * gmtEnd and gmtReport below work the same way.
     */
    private long imEndTime;
    private String imId;
    private int id;
    private String describe;    // 病情描述
    /**
     * Order progress code, compared with the constants in Status; the sample above carries 20.
     */
    private int status;
    private String explain;     //解释
    /**
     * Nested order record with prices, order type and payment times; its getPayPrice picks the
     * price to show.
     */
    private OrderBean suffererOrderVo;
    /**
     * Doctor card for this order, shaped like the doctorItemVo sample.
     */
    private DoctorInfoBean doctorItemVo;
    private long gmtEnd;
    private long gmtReport;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public DoctorInfoBean getDoctorItemVo() {
        return doctorItemVo;
    }

    public void setDoctorItemVo(DoctorInfoBean doctorItemVo) {
        this.doctorItemVo = doctorItemVo;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtModify() {
        return gmtModify;
    }

    public void setGmtModify(String gmtModify) {
        this.gmtModify = gmtModify;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public OrderBean getSuffererOrderVo() {
        return suffererOrderVo;
    }

    public void setSuffererOrderVo(OrderBean suffererOrderVo) {
        this.suffererOrderVo = suffererOrderVo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns the stored list itself, so any change made through it also changes this bean.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public ReportTypeBean getReportTypeDTO() {
        return reportTypeDTO;
    }

    public void setReportTypeDTO(ReportTypeBean reportTypeDTO) {
        this.reportTypeDTO = reportTypeDTO;
    }


    public long getImEndTime() {
        return imEndTime;
    }

    public void setImEndTime(long imEndTime) {
        this.imEndTime = imEndTime;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public long getGmtEnd() {
        return gmtEnd;
    }

    public void setGmtEnd(long gmtEnd) {
        this.gmtEnd = gmtEnd;
    }

    public long getGmtReport() {
        return gmtReport;
    }

    public void setGmtReport(long gmtReport) {
        this.gmtReport = gmtReport;
    }

    /**
     * Codes for the status field: 0, 3, 5 and 6 are the general order states, and 19 to 23 cover
     * the consultation stage. They are compile-time constants, so they are read as
     * CommonOrderBean.Status.UNPAY without any instance.
     */
    public class Status {
        public static final int UNPAY = 0;  // 未支付
        public static final int FINISHED = 3;   // 服务结束
        public static final int CANCELED = 6;   // 已取消
        public static final int REFUNDED = 5;   // 已退款

        // 问诊段
        public static final int WAITING_RECEIVE = 19;   // 待接单
        public static final int WAITING_EXPLAIN = 20;   // 待解释
        public static final int WAITING_CONFIRM = 20;   // 待确认
        public static final int EXPLAINED = 21;     // 解释完成，待处方
        public static final int WAITING_REPLY = 21;     // 待回复
        public static final int SERVING = 22;   // 服务中
        /**
         * Highest code listed here; a status above 23 matches none of these names.
         */
        public static final int WAITING_EVALUATE = 23;  // 待评价
    }

    /**
     * Lower-case twin of OrderBean.OrderType with the same values 1 to 3, so either set can be
     * compared with OrderBean.getOrderType.
     */
    public class OrderType {
        public static final int report_analyze = 1;    // 报告分析
        public static final int quick_diagnose = 2;   // 快速问诊
        public static final int pic_text_diagnose = 3; // 图文问诊
    }
}
