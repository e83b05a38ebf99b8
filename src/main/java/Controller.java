/**
 * What an ActionDelegate forwards to.
 */
interface Controller {
    void handle();
}
