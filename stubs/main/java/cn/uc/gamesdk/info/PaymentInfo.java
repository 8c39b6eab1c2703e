/* Stand-in for the UC game SDK (sign-in and billing), which no registry serves: only the members this project calls. */
package cn.uc.gamesdk.info;

public class PaymentInfo {
    private String customInfo;
    private String roleId;
    private String roleName;
    private String grade;
    private float amount;
    private String transactionNumCP;

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setTransactionNumCP(String transactionNumCP) {
        this.transactionNumCP = transactionNumCP;
    }

    @Override
    public String toString() {
        return "amount=" + amount + " roleId=" + roleId + " roleName=" + roleName + " grade=" + grade
                + " customInfo=" + customInfo + " transactionNumCP=" + transactionNumCP;
    }
}
