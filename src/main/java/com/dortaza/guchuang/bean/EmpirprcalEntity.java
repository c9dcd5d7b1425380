/*
 * Carries one record of a user's value and its running total, read and written through plain
 * getters and setters with no logic. All fields except user_email are primitives. An unset int or
 * double reads as 0, which cannot be told apart from a real zero.
 */
package com.dortaza.guchuang.bean;

public class EmpirprcalEntity {

 /**
  * id : 1
  * user_id : 107
  * empirical_value : 687.359
  * empirical_value_sum : 10000
  * create_time : 1521989714
  * value_type : 1
  */

 private int id;
 private int user_id;
 private String user_email;
 /**
  * empirical_value and empirical_value_sum are double to hold fractional values such as the
  * sample's 687.359. user_email is not in the sample above, so it stays null until set.
  */
 private double empirical_value;
 private double empirical_value_sum;
 private int create_time;
 private int value_type;

 public int getCreate_time() {
  return create_time;
 }

 public double getEmpirical_value() {
  return empirical_value;
 }

 public double getEmpirical_value_sum() {
  return empirical_value_sum;
 }

 public int getId() {
  return id;
 }

 public String getUser_email() {
  return user_email;
 }

 public int getUser_id() {
  return user_id;
 }

 public int getValue_type() {
  return value_type;
 }

 public void setCreate_time(int create_time) {
  this.create_time = create_time;
 }

 public void setEmpirical_value(double empirical_value) {
  this.empirical_value = empirical_value;
 }

 public void setEmpirical_value_sum(double empirical_value_sum) {
  this.empirical_value_sum = empirical_value_sum;
 }

 public void setId(int id) {
  this.id = id;
 }

 public void setUser_email(String user_email) {
  this.user_email = user_email;
 }

 public void setUser_id(int user_id) {
  this.user_id = user_id;
 }

 public void setValue_type(int value_type) {
  this.value_type = value_type;
 }
}
