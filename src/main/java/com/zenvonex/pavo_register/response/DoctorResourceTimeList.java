/*
 * Models a response listing a doctor's resources broken down by time slot. The outer object
 * carries BaseAppResult's code and message plus a list of Results items, each holding hospital,
 * department, doctor, date, half-day, fee, type and time-span details. Compared with the items of
 * DoctorResourceList, each item adds a text description of the time span and a display string of
 * times, and has no status field. Every field is private and only read or written by plain getter
 * and setter pairs with no checks. Both levels implement Serializable with a fixed
 * serialVersionUID.
 */
package com.zenvonex.pavo_register.response;

import com.zenvonex.pavo_register.entity.BaseAppResult;

import java.io.Serializable;
import java.util.List;

public class DoctorResourceTimeList extends BaseAppResult implements Serializable {
	/**
	 * Fixed at 1 so that adding fields leaves older serialized copies readable, with the new
	 * fields at their defaults.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setResults runs or deserialization fills it; callers should handle both null and
	 * empty.
	 */
	private List<Results> results;
    
    /**
     * Hands back the stored list itself, not a copy.
     */
    public List<Results> getResults() {
		return results;
	}
	public void setResults(List<Results> results) {
		this.results = results;
	}

	/**
	 * Each item inherits its own code and message, independent of the outer response's pair.
	 */
	public static class Results extends BaseAppResult implements Serializable {
		/**
		 * The nested class carries its own fixed id because it is serialized as its own class.
		 */
		private static final long serialVersionUID = 1L;
		/**
         * 代理商ID
         */
    	private String agentId;
    	/**
    	* 上、下午
    	*/

    	private String ampm;
    	/**
    	* 科室ID
    	*/

    	private String departmentId;
    	/**
    	* 科室名称
    	*/

    	private String departmentName;
    	/**
    	* 医生ID
    	*/

    	private String doctorId;
    	/**
    	* 医生姓名
    	*/

    	private String doctorName;
    	/**
    	* 费用
    	*/

    	private String expense;
    	/**
    	* 费用说明
    	*/

    	private String expenseText;
    	/**
    	* 医院ID
    	*/

    	private String hospId;
    	/**
    	* 医院名称
    	*/

    	private String hospName;
    	/**
    	* 号源日期
    	*/

    	private String resourceDate;
    	/**
    	* 号源日期（显示用）
    	*/

    	private String resourceDateView;
    	/**
    	* 号源ID
    	*/

    	private String resourceId;
    	/**
    	* 号源类型
    	*/

    	private String resourceType;
    	/**
    	* 号源类型文字说明
    	*/

    	private String resourceTypeText;
    	  /**
    	 * 医院的参数信息
    	 */
 
    	private String hospConfig;
    	/**
    	* 时间段文字描述
    	*/

    	private String timespanDesc;
    	/**
    	* 时间段结束
    	*/

    	private String timespanEnd;
    	/**
    	 * 第三方ID
    	 */
    	private String thirdpartyId;
        /**
         * No comment here names this field; its getter and setter sit at the end of the class and
         * store it unchanged.
         */
        private String dutyGradeRelId;
    	/**
    	* 时间段开始
    	*/

    	private String timespanStart;
    	/**
    	 * 显示的时间
    	 */
    	private String times;

    	public String getAgentId() {
    		return agentId;
    	}
    	public void setAgentId(String agentId) {
    		this.agentId = agentId;
    	}

    	public String getAmpm() {
    		return ampm;
    	}
    	public void setAmpm(String ampm) {
    		this.ampm = ampm;
    	}

    	public String getDepartmentId() {
    		return departmentId;
    	}
    	public void setDepartmentId(String departmentId) {
    		this.departmentId = departmentId;
    	}

    	public String getDepartmentName() {
    		return departmentName;
    	}
    	public void setDepartmentName(String departmentName) {
    		this.departmentName = departmentName;
    	}

    	public String getDoctorId() {
    		return doctorId;
    	}
    	public void setDoctorId(String doctorId) {
    		this.doctorId = doctorId;
    	}

    	public String getDoctorName() {
    		return doctorName;
    	}
    	public void setDoctorName(String doctorName) {
    		this.doctorName = doctorName;
    	}

    	public String getExpense() {
    		return expense;
    	}
    	public void setExpense(String expense) {
    		this.expense = expense;
    	}

    	public String getExpenseText() {
    		return expenseText;
    	}
    	public void setExpenseText(String expenseText) {
    		this.expenseText = expenseText;
    	}

    	public String getHospId() {
    		return hospId;
    	}
    	public void setHospId(String hospId) {
    		this.hospId = hospId;
    	}

    	public String getHospName() {
    		return hospName;
    	}
    	public void setHospName(String hospName) {
    		this.hospName = hospName;
    	}

    	/**
    	 * resourceDate and resourceDateView are stored separately; setting one leaves the other
    	 * untouched.
    	 */
    	public String getResourceDate() {
    		return resourceDate;
    	}
    	public void setResourceDate(String resourceDate) {
    		this.resourceDate = resourceDate;
    	}

    	public String getResourceDateView() {
    		return resourceDateView;
    	}
    	public void setResourceDateView(String resourceDateView) {
    		this.resourceDateView = resourceDateView;
    	}

    	public String getResourceId() {
    		return resourceId;
    	}
    	public void setResourceId(String resourceId) {
    		this.resourceId = resourceId;
    	}

    	/**
    	 * Accessor for resourceType under this spelling; callers must use that exact name.
    	 */
    	public String getResourceTpye() {
    		return resourceType;
    	}
    	public void setResourceTpye(String resourceType) {
    		this.resourceType = resourceType;
    	}

    	/**
    	 * Same spelling; reads resourceTypeText.
    	 */
    	public String getResourceTpyeText() {
    		return resourceTypeText;
    	}
    	public void setResourceTpyeText(String resourceTypeText) {
    		this.resourceTypeText = resourceTypeText;
    	}

    	/**
    	 * timespanDesc is a separate text that is not derived from timespanStart or timespanEnd;
    	 * each must be set on its own.
    	 */
    	public String getTimespanDesc() {
    		return timespanDesc;
    	}
    	public void setTimespanDesc(String timespanDesc) {
    		this.timespanDesc = timespanDesc;
    	}

    	public String getTimespanEnd() {
    		return timespanEnd;
    	}
    	public void setTimespanEnd(String timespanEnd) {
    		this.timespanEnd = timespanEnd;
    	}

    	public String getTimespanStart() {
    		return timespanStart;
    	}
    	public void setTimespanStart(String timespanStart) {
    		this.timespanStart = timespanStart;
    	}
		/**
		 * @return the times
		 */
		public String getTimes() {
			// Display string for times, kept apart from the start and end fields and never
			// computed from them here.
			return times;
		}
		/**
		 * @param times the times to set
		 */
		public void setTimes(String times) {
			this.times = times;
		}
	 /**
	    * @param hospConfig the hospConfig to set
	    */
	    public void setHospConfig(String hospConfig) {
		    	this.hospConfig = hospConfig;
	    }
	 /**
	    * @return the hospConfig
	    */
	    public String getHospConfig() {
		    	return hospConfig;
	    }
	    /**
	     * Plain accessors for thirdpartyId, with no validation.
	     */
	    public String getThirdpartyId() {
	            return thirdpartyId;
	        }
	        public void setThirdpartyId(String thirdpartyId) {
	            this.thirdpartyId = thirdpartyId;
	        }
	    /**
	     * Returns dutyGradeRelId unchanged, null if never set.
	     */
	    public String getDutyGradeRelId() {
            return dutyGradeRelId;
        }

        public void setDutyGradeRelId(String dutyGradeRelId) {
            this.dutyGradeRelId = dutyGradeRelId;
        }
    }
}
