package com.rentevel.medicalhub.refillMedicines.models.refillOrderDetails;

import com.rentevel.medicalhub.searchAndBuyMedicine.models.orderDetails.OrdersDeliveryaddressDetail;

/** A refill's shipping address: the same keys as an order's delivery address. */
public class ShippingAddress extends OrdersDeliveryaddressDetail {
}
