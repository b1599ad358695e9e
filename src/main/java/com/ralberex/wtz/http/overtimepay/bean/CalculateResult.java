/*
 * Holds the reply to a salary calculation request as fastjson binds it, each field filled from the
 * JSON key in its annotation; the three salary values arrive as strings, and the per-entry detail
 * arrives as a CalculateSalary array.
 */
package com.ralberex.wtz.http.overtimepay.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 提交薪资测算结果
 */
public class CalculateResult {
    @JSONField(name = "base_salary")
    String base_salary;
    @JSONField(name = "today_salary")
    String today_salary;
    /**
     * A reply without this key leaves the count at 0.
     */
    @JSONField(name = "count")
    int count;
    @JSONField(name = "total")
    String total;
    /**
     * Bound from the key newtime rather than from the field name, so renaming the field keeps
     * parsing intact; the array stays null when the key is absent from the reply.
     */
    @JSONField(name = "newtime")
    CalculateSalary[] calculateSalaries;


    public String getBase_salary() {
        return base_salary;
    }

    public void setBase_salary(String base_salary) {
        this.base_salary = base_salary;
    }

    public String getToday_salary() {
        return today_salary;
    }

    public void setToday_salary(String today_salary) {
        this.today_salary = today_salary;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public CalculateSalary[] getCalculateSalaries() {
        return calculateSalaries;
    }

    public void setCalculateSalaries(CalculateSalary[] calculateSalaries) {
        this.calculateSalaries = calculateSalaries;
    }
}
