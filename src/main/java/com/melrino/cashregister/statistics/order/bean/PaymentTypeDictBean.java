package com.melrino.cashregister.statistics.order.bean;

/**
 * One entry of the payment type dictionary sent with the order list. No field of it is read.
 */
public class PaymentTypeDictBean {
}
