/*
 * Stand-in for the Alipay SDK's payment result (see AliPay): reads "resultStatus={..};memo={..};
 * result={..}". The signature is not checked: a result counts as signed when it holds a paid order.
 */
package norrira.com.cn.hopsca.activity.shjf.alipay;

public class PayResult {
	public boolean isSignOk;
	private String resultStatus = "";
	private String result = "";

	public PayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			int open = part.indexOf("={");
			if (open > 0 && part.endsWith("}")) {
				String value = part.substring(open + 2, part.length() - 1);
				if (part.startsWith("resultStatus")) {
					resultStatus = value;
				} else if (part.startsWith("result")) {
					result = value;
				}
			}
		}
	}

	public void parseResult(String publicKey) {
		isSignOk = result.contains("success=\"true\"");
	}

	public String getPayResultDescribe() {
		if ("9000".equals(resultStatus)) {
			return "支付成功";
		} else if ("6001".equals(resultStatus)) {
			return "支付已取消";
		}
		return "支付失败";
	}
}
