/*
 * Feeds four JsonFor decoders a bad reply each and checks that decodeJson returns false and leaves
 * a readable message.
 */
package com.example.dezhiwkc.jsonfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class DecodersTest {

	@Test
	public void aFailedMalformedOrIncompleteReplyIsRefusedWithAMessage() {
		JsonForGetOrderNo order = new JsonForGetOrderNo();
		// A status 0 reply passes the server's own msg through getMsg.
		assertFalse(order.decodeJson("{\"status\":0,\"msg\":\"优惠券不可用\",\"data\":{}}"));
		assertEquals("优惠券不可用", order.getMsg());

		JsonForPersonal personal = new JsonForPersonal();
		assertFalse(personal.decodeJson("<html>502 Bad Gateway</html>"));
		assertEquals("数据解析失败", personal.getmMessage());

		JsonForGetWXpaySign wechat = new JsonForGetWXpaySign();
		// Status 1 with only partnerid in data is still refused, so a success status alone does
		// not make the decode succeed.
		assertFalse(wechat.decodeJson("{\"status\":1,\"msg\":\"成功\",\"data\":{\"partnerid\":\"1230000109\"}}"));
		assertEquals("数据解析失败", wechat.getmMsg());

		JsonForCollection collection = new JsonForCollection();
		// An empty data array is refused as well.
		assertFalse(collection.decodeJson("{\"status\":1,\"msg\":\"成功\",\"data\":[]}"));
		assertEquals("数据解析失败", collection.getMsg());
	}
}
