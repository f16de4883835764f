// Stand-in for the party API's member health: current and maximum.
package dev.garnevel.api.v1.model;

public record PartyMemberHealth(float current, float maximum) {
}
