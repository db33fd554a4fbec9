package net.dalrivio.publik.model.bean;

/**
 * An entry of a page of an online list, as a page holds it. Nothing reads its fields.
 */
public class DataBean {
}
