package g0;

/** Given to b0.NaviWrapper's navigator: the passenger's part of an extra route search. */
public class PassengerReqParam {
}
