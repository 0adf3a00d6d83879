// Stand-in for the parking service: a request the backend replacement can't serve.
package parkservice;

/** Answered as success:false with this message in exceptions. */
class Refusal extends Exception {
    Refusal(String message) {
        super(message);
    }
}
